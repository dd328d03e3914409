package com.midalio.reverso.synonyms.adapters.conjugator.transform;

/**
 * Marks the row types a conjugation section can hold: paired forms, Japanese rows and Arabic rows.
 */
public interface ConjugationsBaseRow {
}
