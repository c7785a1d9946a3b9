package de.melletor.services.jcifs.smbv2;

import com.hierynomus.smbj.share.DiskShare;

import de.melletor.services.jcifs.JcifsPath;

/**
 * Some utility functions for smbv2 support
 */
public class Smbv2Util {

    private Smbv2Util() {

    }

    /**
     * create all missing parent directories of filePath in the given share
     * 
     * @param rootShare : the share the file belongs to
     * @param filePath : backslash separated path of the file inside the share
     */
    public static void createParentDirs(DiskShare rootShare, String filePath) throws Exception {
        // "a\\b\\f.txt" gives "a\\b". With no separator after position 0 there is nothing to create.
        int lastIndexOfSeparator = filePath.lastIndexOf("\\");
        String directoryPath = filePath;
        if (lastIndexOfSeparator > 0) {
            directoryPath = filePath.substring(0, lastIndexOfSeparator);
        } else {
            return;
        }

        // Walks the prefixes "a", then "a\\b", creating only the missing ones, parent before
        // child.
        String[] split = directoryPath.split("\\\\");

        if (!rootShare.folderExists(directoryPath)) {
            String currentPath = split[0];
            for (int i = 0; i < split.length; i++) {
                if (i > 0)
                    currentPath += "\\" + split[i];
                if (!rootShare.folderExists(currentPath))
                    rootShare.mkdir(currentPath);
            }
        }

    }

    /**
     * The prefix is joined without adding a separator. Example: "sub/" and "x/y.txt" give
     * "sub\\x\\y.txt".
     */
    public static String transformPathToSmbNotation(String prefixPath, String originalPath) {
        if (prefixPath != null)
            originalPath = prefixPath + originalPath;
        return originalPath.replace("/", "\\");
    }

    /**
     * "/share/sub/dir" gives "share". Without a "/" the whole name is returned.
     */
    public static String getShareName(String shareName) {
        shareName = JcifsPath.removeLeadingSeparator(shareName);
        if (shareName.indexOf("/") > 0)
            return shareName.substring(0, shareName.indexOf("/"));
        else
            return shareName;
    }

    /**
     * "share/sub/dir" gives "sub/dir" with a trailing separator, or null when there is no sub
     * path.
     */
    public static String getShareNameSuffix(String shareName) {
        shareName = JcifsPath.removeLeadingSeparator(shareName);
        if (shareName.indexOf("/") < 0)
            return null;
        return JcifsPath.addTrailingSeparator(shareName.substring(shareName.indexOf("/") + 1));
    }

}
