/*
 * Walks a folder tree and records how many subfolders and files it holds and their summed
 * attribute size, keeping the three results as child values of the monitoring's compound. refresh
 * throttles itself with a countdown, so the tree is walked only on every refreshFrequency-th call,
 * and the constructor walks once right away. Counts are published only after a complete walk; if
 * the walk throws an IOException, all three are set to -1 instead.
 */
package de.melletor.util.monitoring;

import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueInt;
import de.melletor.util.scope.value.ValueLong;

import java.io.File;
import java.io.IOError;
import java.io.IOException;
import java.nio.file.FileVisitOption;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FolderMonitoring extends AbstractMonitoring {

    private static final Log LOGGER = LogFactory.getLog(FolderMonitoring.class);

    private static final String NAME = "FolderMonitoring";

    public static final String RUNTIME_FOLDER = "RuntimeFolder";

    public static final String PARAM_SUB_FOLDER_COUNT = "SubFolderCount";
    public static final String PARAM_FILE_COUNT = "FileCount";
    public static final String PARAM_SIZE = "Size";

    public static final String[] ALL_PARAM_NAMES = { PARAM_SUB_FOLDER_COUNT, PARAM_FILE_COUNT, PARAM_SIZE };

    private final ValueInt _subFolderCount;
    private final ValueInt _fileCount;
    private final ValueLong _size;

    private final Path _folder;
    private final Set<FileVisitOption> _fileVisitOptions;

    private final int _refreshFrequency;
    private int _currentRefreshIgnoreCount;

    /**
     * True only for a monitoring named RuntimeFolder whose path equals the working directory from
     * user.dir; Path.equals compares paths without resolving them, so a relative or differently
     * spelled path to the same folder does not match.
     */
    public static boolean isRuntimeFolderMonitoring(final FolderMonitoring folderMonitoring) {
        if (RUNTIME_FOLDER.equals(folderMonitoring.getName())) {
            return new File(System.getProperty("user.dir")).toPath().equals(folderMonitoring._folder);
        }
        return false;
    }

    /**
     * Watches the working directory under the fixed name RuntimeFolder, with descriptions looked
     * up as "RuntimeFolder.ShortDescription" and "RuntimeFolder.LongDescription".
     */
    public static FolderMonitoring createRuntimeFolderMonitoring(final ValueCompound parent,
                    final boolean followSymbolicLinks, final int refreshFrequency) {
        final String name = RUNTIME_FOLDER;
        final String shortDescription = getLocalizedDescription(FolderMonitoring.class, name, false);
        final String longDescription = getLocalizedDescription(FolderMonitoring.class, name, true);
        return new FolderMonitoring(parent, name, shortDescription, longDescription,
                        new File(System.getProperty("user.dir")), followSymbolicLinks, refreshFrequency);
    }

    public FolderMonitoring(final ValueCompound parent, final String name, final String shortDescription,
                    final String longDescription, final File folder, final boolean followSymbolicLinks,
                    final int refreshFrequency) {
        super(parent, name, shortDescription, longDescription);
        _folder = folder.toPath();
        // Without FOLLOW_LINKS, symbolic links are reported to visitFile as entries and their
        // targets are not entered.
        if (followSymbolicLinks) {
            _fileVisitOptions = EnumSet.of(FileVisitOption.FOLLOW_LINKS);
        } else {
            _fileVisitOptions = EnumSet.noneOf(FileVisitOption.class);
        }
        // Zero or negative frequencies become 1, so every call to refresh walks the tree.
        _refreshFrequency = Math.max(1, refreshFrequency);
        // The -1 here matches the value refresh writes when a walk fails.
        _subFolderCount = ValueInt.getValue(PARAM_SUB_FOLDER_COUNT, getValueCompound(),
                        getLocalizedDescription(FolderMonitoring.class, NAME, PARAM_SUB_FOLDER_COUNT, false),
                        getLocalizedDescription(FolderMonitoring.class, NAME, PARAM_SUB_FOLDER_COUNT, true),
                        (byte) 4, 1, false, null, -1, -1, Integer.MAX_VALUE);
        _fileCount = ValueInt.getValue(PARAM_FILE_COUNT, getValueCompound(),
                        getLocalizedDescription(FolderMonitoring.class, NAME, PARAM_FILE_COUNT, false),
                        getLocalizedDescription(FolderMonitoring.class, NAME, PARAM_FILE_COUNT, true), (byte) 4, 1,
                        false, null, -1, -1, Integer.MAX_VALUE);
        _size = ValueLong.getValue(PARAM_SIZE, getValueCompound(),
                        getLocalizedDescription(FolderMonitoring.class, NAME, PARAM_SIZE, false),
                        getLocalizedDescription(FolderMonitoring.class, NAME, PARAM_SIZE, true), (byte) 4, 1,
                        false, null, -1L, -1L, Long.MAX_VALUE);
        // Runs only after all three children exist, since both a successful and a failed walk
        // write to each of them. _currentRefreshIgnoreCount is still 0 at this point, so this
        // first call always walks.
        refresh();
    }

    @Override
    public String[] getAllParameterNames() {
        return ALL_PARAM_NAMES;
    }

    @Override
    public ParameterUnit getParameterUnit(final String parameterName) {
        if (PARAM_SUB_FOLDER_COUNT.equals(parameterName)) {
            return ParameterUnit.NUMBER;
        } else if (PARAM_FILE_COUNT.equals(parameterName)) {
            return ParameterUnit.NUMBER;
        } else if (PARAM_SIZE.equals(parameterName)) {
            return ParameterUnit.BYTES;
        }
        // Names other than the three parameters have no unit and yield null.
        return null;
    }

    public int getSubFolderCount() {
        return _subFolderCount.get();
    }

    public int getFileCount() {
        return _fileCount.get();
    }

    public long getSize() {
        return _size.get();
    }

    @Override
    protected void appendHumanReadableParameters(final StringBuilder stringBuilder, final Collection<String> filter) {
        boolean first = true;
        if (filter == null || filter.contains(PARAM_SUB_FOLDER_COUNT)) {
            first = appendDelimiterIfNotFirst(stringBuilder, first);
            appendParameter(stringBuilder, _subFolderCount);
        }
        if (filter == null || filter.contains(PARAM_FILE_COUNT)) {
            first = appendDelimiterIfNotFirst(stringBuilder, first);
            appendParameter(stringBuilder, _fileCount);
        }
        if (filter == null || filter.contains(PARAM_SIZE)) {
            first = appendDelimiterIfNotFirst(stringBuilder, first);
            appendBytesParameter(stringBuilder, _size);
        }
    }

    @Override
    public void refresh() {
        // Countdown example with a frequency of 3: the first call walks and sets the counter to 3,
        // the next two calls lower it to 2 and then 1 and skip, and the fourth sees 1, walks again
        // and resets it to 3.
        if (_currentRefreshIgnoreCount > 1) {
            --_currentRefreshIgnoreCount;
            LOGGER.debug("Skip refreshing monitoring values for folder " + _folder);
        } else {
            LOGGER.debug("Start refreshing monitoring values for folder " + _folder);
            _currentRefreshIgnoreCount = _refreshFrequency;
            try {
                // Atomic holders let the anonymous visitor update counts from inside its methods;
                // walkFileTree invokes the visitor on the calling thread.
                final AtomicInteger subFolderCount = new AtomicInteger();
                final AtomicInteger fileCount = new AtomicInteger();
                final AtomicLong size = new AtomicLong();
                // Integer.MAX_VALUE removes the depth limit. An entry that cannot be read reaches
                // SimpleFileVisitor's default visitFileFailed, which rethrows the IOException and
                // ends the walk in the catch block; with FOLLOW_LINKS, a link cycle is reported
                // the same way.
                Files.walkFileTree(_folder, _fileVisitOptions, Integer.MAX_VALUE, new SimpleFileVisitor<Path>() {

                    @Override
                    public FileVisitResult preVisitDirectory(final Path dir, final BasicFileAttributes attrs)
                                    throws IOException {
                        // The root itself is not counted as a subfolder, but its attribute size is
                        // still added, so directory sizes are summed alongside file sizes.
                        if (!_folder.equals(dir)) {
                            subFolderCount.incrementAndGet();
                        }
                        size.addAndGet(attrs.size());
                        return FileVisitResult.CONTINUE;
                    }

                    @Override
                    public FileVisitResult visitFile(final Path file, final BasicFileAttributes attrs) throws IOException {
                        fileCount.incrementAndGet();
                        size.addAndGet(attrs.size());
                        return FileVisitResult.CONTINUE;
                    }
                });
                // The totals are written only after the whole walk, so a partial walk is never
                // published.
                _subFolderCount.setQuick(subFolderCount.get());
                _fileCount.setQuick(fileCount.get());
                _size.setQuick(size.get());
                LOGGER.debug("Finished refreshing monitoring values for folder " + _folder);
            } catch (final IOException e) {
                try {
                    // toAbsolutePath can throw IOError when the current directory cannot be
                    // resolved, hence the fallback that logs the path as given.
                    LOGGER.error("Could not refresh monitoring values for folder " + _folder.toAbsolutePath(), e);
                } catch (final IOError e2) {
                    // the absolute path could not be resolved
                    LOGGER.error("Could not refresh monitoring values for folder " + _folder, e);
                }
                // -1 marks failure in both the int and long children, and the text form shows it
                // as "-1" and "-1 byte".
                _subFolderCount.setQuick(-1);
                _fileCount.setQuick(-1);
                _size.setQuick(-1L);
            }
        }
    }
}
