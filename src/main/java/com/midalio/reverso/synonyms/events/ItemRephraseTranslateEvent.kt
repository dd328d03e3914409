/*
 * Pairs a RephraseModel with an Int index in one mutable holder.
 */
package com.midalio.reverso.synonyms.events

import com.midalio.reverso.synonyms.models.RephraseModel

class ItemRephraseTranslateEvent(
        var rephraseModel: RephraseModel,
        var index: Int)
