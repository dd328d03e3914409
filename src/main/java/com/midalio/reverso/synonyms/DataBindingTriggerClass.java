package com.midalio.reverso.synonyms;

import androidx.databinding.BindingBuildInfo;

/**
 * Forces data binding to create all binders BR classes
 */

@BindingBuildInfo
public class DataBindingTriggerClass {
}
