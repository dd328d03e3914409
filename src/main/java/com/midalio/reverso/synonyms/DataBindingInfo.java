/*
 * Empty class that only carries the data binding build-info annotation.
 */
package com.midalio.reverso.synonyms;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {
}
