package com.sellerex.clashofclans;

public final class R$xml {
    /**
     * Type byte 0x10 marks XML resources, a separate numbering from strings.
     */
    public static final int hs__provider_paths = 0x7f100000;
}
