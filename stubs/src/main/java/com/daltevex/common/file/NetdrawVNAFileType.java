/* Stand-in for the maker's shared library (file types): Netdraw VNA Files. */
package com.daltevex.common.file;

public class NetdrawVNAFileType extends FileType {
    private static final NetdrawVNAFileType INSTANCE = new NetdrawVNAFileType();

    private NetdrawVNAFileType() {
        super("Netdraw VNA Files", "vna");
    }

    public static NetdrawVNAFileType getInstance() {
        return INSTANCE;
    }
}
