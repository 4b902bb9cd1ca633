package quaravia.tools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipManager {

  private final int BUFFER;
  private Listener mListener = (index, size) -> {};

  public ZipManager () {
    BUFFER = 1020;
  }

  public ZipManager setListener(Listener listener) {
    mListener = listener;
    return this;
  }

  public void zip(List<String> _files, String zipFileName) {
    try {

      FileOutputStream dest = new FileOutputStream(zipFileName);
      ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
          dest));
      byte data[] = new byte[BUFFER];
      int size = 0;

      for (String file: _files)
        size += new File(file).length();

      int index = 0;
      for (String file : _files) {
        FileInputStream fi = new FileInputStream(file);
        BufferedInputStream origin = new BufferedInputStream(fi, BUFFER);

        ZipEntry entry = new ZipEntry(file.substring(file.lastIndexOf("/") + 1));
        out.putNextEntry(entry);
        int count;

        while ((count = origin.read(data, 0, BUFFER)) != -1) {

          index += count;
          out.write(data, 0, count);
          mListener.onProgress(index, size);
        }
        origin.close();
      }

      out.close();

    } catch (Exception e) {
      e.printStackTrace();
      new File(zipFileName).delete();
    }
  }

  private void dirChecker(String dir) {
    File f = new File(dir);
    if (!f.exists())
      f.mkdirs();
  }

  private boolean isInsideDir(String basePath, File file) throws IOException {
    String path = file.getCanonicalPath();
    String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    return path.equals(basePath) || path.startsWith(prefix);
  }

  /** Returns false when the extraction fails. */
  public boolean unzip(String _zipFile, String _targetLocation) {

    dirChecker(_targetLocation);

    try {
      String basePath = new File(_targetLocation).getCanonicalPath();
      FileInputStream fin = new FileInputStream(_zipFile);
      ZipInputStream zin = new ZipInputStream(fin);
      ZipEntry ze = null;
      while ((ze = zin.getNextEntry()) != null) {

        File destino = new File(_targetLocation, ze.getName());
        if (!isInsideDir(basePath, destino)) {
          zin.closeEntry();
          continue;
        }

        if (ze.isDirectory()) {
          dirChecker(destino.getPath());
        } else {
          dirChecker(destino.getParent());
          FileOutputStream fout = new FileOutputStream(destino);

          for (int c = zin.read(); c != -1; c = zin.read()) {
            fout.write(c);
          }

          zin.closeEntry();
          fout.close();
        }

      }
      zin.close();
    } catch (Exception e) {
      System.out.println(e);
      return false;
    }
    return true;
  }

  public interface Listener {
    void onProgress(int index, int size);
  }
}
