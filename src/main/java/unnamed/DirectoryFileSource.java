/*
 * Serves files from a directory on disk, resolving each path against the base directory held by
 * the superclass. hasPath tests for a regular file, and openPath opens a buffered stream. listKeys
 * gathers the names of the subdirectories under one fixed child directory.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.io.filefilter.DirectoryFileFilter;

public final class DirectoryFileSource extends AbstractFilePack {

   private static final String emptyText = "";


   public DirectoryFileSource(File directory) {
      super(directory);
   }

   @Override
   public boolean hasPath(String path) {
      return (new File(file, path)).isFile();
   }

   @Override
   public Set listKeys() {
      HashSet<String> hashset = Sets.newHashSet();
      File dir;
      // When that child is not a directory, the set comes back empty.
      if((dir = new File(file, BlockRegistrar.decodeString(""))).isDirectory()) {
         File[] dirs;
         int i;
         int j = (dirs = dir.listFiles((java.io.FileFilter)DirectoryFileFilter.DIRECTORY)).length;

         for(int current = i = 0; current < j; current = i) {
            File file1 = dirs[i];
            String string = getRelativePath(dir, file1);
            // names that are not all lower case are reported and skipped
            if(!string.equals(string.toLowerCase())) {
               logWarning(string);
            } else {
               // Drops the last character of each relative name before storing it; the set removes
               // duplicates.
               hashset.add(string.substring(0, string.length() - 1));
            }

            ++i;
         }
      }

      return hashset;
   }

   @Override
   public InputStream openPath(String path) throws IOException {
      // Throws when the file cannot be opened, and the caller must close the returned stream.
      return new BufferedInputStream(new FileInputStream(new File(file, path)));
   }
}
