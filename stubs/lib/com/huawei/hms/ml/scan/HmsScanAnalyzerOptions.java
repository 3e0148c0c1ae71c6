// Plain stand-in for HMS Scan Kit (com.huawei.hms, no camera scanner here), used to build and run the app here:
// which code kinds a scan should decode.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    public final int[] scanTypes;

    private HmsScanAnalyzerOptions(int[] scanTypes) { this.scanTypes = scanTypes; }

    public static class Creator {
        private int[] types = {HmsScan.ALL_SCAN_TYPE};

        public Creator setHmsScanTypes(int type, int... others) {
            types = new int[others.length + 1];
            types[0] = type;
            System.arraycopy(others, 0, types, 1, others.length);
            return this;
        }

        public HmsScanAnalyzerOptions create() { return new HmsScanAnalyzerOptions(types); }
    }
}
