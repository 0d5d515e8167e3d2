/* Stand-in for the AMap SDK's input tip: a place name offered while typing. */
package com.amap.api.services.help;

public class Tip {
    private final String name;

    public Tip(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
