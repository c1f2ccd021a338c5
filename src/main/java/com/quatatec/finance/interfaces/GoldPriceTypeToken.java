package com.quatatec.finance.interfaces;

import com.google.gson.reflect.TypeToken;

/**
 * Subclassed so Gson keeps the type GoldPrice at runtime; see GoldPrice.getParseType.
 */
final class GoldPriceTypeToken extends TypeToken<IGoldPriceProvider.GoldPrice> {
}
