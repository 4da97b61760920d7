/*
 * Scans only the direct children of the scan state's directory, recording each child's
 * last-modified time in the shared map and then storing the summed byte size and the child count.
 */
package app.ui;

import java.io.File;

public final class CacheScanTask implements Runnable {

  public final FileCache.ScanState state;

  public CacheScanTask(FileCache.ScanState state) {
    this.state = state;
  }

  @Override
  public void run() {
    FileCache.ScanState state = this.state;
    File[] childFiles = state.directory.listFiles();

    // listFiles gives null for a missing or unreadable directory; the stored totals then stay as
    // they were.
    if (childFiles != null) {
      long totalSize = 0;
      int fileCount = 0;
      for (File child : childFiles) {
        totalSize += child.length();
        fileCount++;
        state.lastModifiedMap.put(child, child.lastModified());
      }
      state.totalSize.set(totalSize);
      state.fileCount.set(fileCount);
    }
  }
}
