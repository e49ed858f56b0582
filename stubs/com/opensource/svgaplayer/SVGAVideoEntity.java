// Stand-in for com.opensource.svgaplayer.SVGAVideoEntity (SVGAPlayer-Android, not served by any
// registry): the bytes of one animation file, as SVGAParser read them.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final byte[] data;

    public SVGAVideoEntity(byte[] data) {
        this.data = data;
    }

    /** Size of the file read, in bytes. */
    public int getSize() {
        return data.length;
    }
}
