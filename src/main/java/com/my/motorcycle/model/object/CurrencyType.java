/*
 * Lists currency codes; getTypeOrdinal returns the declaration position, so PLN is 0 and NZD is
 * 10, and reordering or inserting constants shifts every later number.
 */
package com.my.motorcycle.model.object;

public enum CurrencyType implements IUnitType {

    PLN,
    USD,
    EUR,
    JPY,
    GBP,
    AUD,
    CAD,
    CHF,
    CNH,
    SEK,
    NZD;

    @Override
    public int getTypeOrdinal() {
        return this.ordinal();
    }

}
