/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer), an animation renderer that no registry here
 * serves: the parsed animation, which the placeholder view only needs to hold.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private boolean antiAlias = true;

    SVGAVideoEntity() {
    }

    public boolean getAntiAlias() {
        return antiAlias;
    }

    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }
}
