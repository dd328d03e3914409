/*
 * Three filter modes, each carrying a fixed integer code from 1 to 3.
 */
package com.midalio.reverso.synonyms.enums;

public enum  FilterMode {
    STANDART(1),
    FILTERED(2),
    OPEN(3);

    public int value;

    FilterMode(int v){
        value = v;
    }

    public int getIntValue(){
        return value;
    }
}
