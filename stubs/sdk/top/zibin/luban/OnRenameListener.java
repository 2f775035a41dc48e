// Stand-in for Luban's rename hook (top.zibin.luban): the output file's name for a source path.
package top.zibin.luban;

public interface OnRenameListener {
    String rename(String filePath);
}
