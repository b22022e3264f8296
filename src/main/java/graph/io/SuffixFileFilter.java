package graph.io;

import app.table.ConstantTable2;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file filter that simply checks whether a file ends with a certain suffix.
 */
public class SuffixFileFilter extends FileFilter
{
    /** The suffix to use for accepting/rejecting a filename. */
    private String suffix;

    /** A description of the file type. */
    private String description;

    /** Whether to accept directory filenames or not. */
    private boolean acceptDirectories;

    /**
     * Creates a new filter with the given <tt>suffix</tt> and the given <tt>description</tt>.
     * Directory filenames are accepted.
     */
    public SuffixFileFilter(String suffix, String description)
    {
        this(suffix, description, true);
    }

    /**
     * Creates a new filter with the given <tt>suffix</tt> and the given <tt>description</tt>.
     * The <tt>acceptDirectories</tt> parameter determines whether directory filenames are accepted.
     */
    public SuffixFileFilter(String suffix, String description, boolean acceptDirectories)
    {
        // The suffix is compared with a lowercased extension, so it should be given lowercase and
        // without the dot.
        this.suffix = suffix;
        this.description = description;
        this.acceptDirectories = acceptDirectories;
    }

    /** Returns whether the <tt>filename</tt> is accepted or not. */
    public boolean accept(File filename)
    {
        // An empty suffix accepts every file. Directories pass only when acceptDirectories is set.
        if ((acceptDirectories && filename.isDirectory()) || (suffix.length() == 0))
        {
            return true;
        }
        String name = filename.getName();
        // Uses the last dot, which must be neither the first nor the last character. So "a.TXT"
        // matches "txt", while ".txt" and "a." do not.
        int last = name.lastIndexOf('.');
        return ((last > 0) &&
                (last < name.length() - 1) &&
                name.substring(last + 1).toLowerCase().equals(suffix));
    }

    /** Gets the suffix of the filter. */
    public String getSuffix()
    {
        return suffix;
    }

    /** Gets the description (<i>not</i> the suffix) of the filter. */
    public String getDescription()
    {
        return description;
    }

    /** Whether the given object is a SuffixFileFilter with the same suffix. */
    public boolean equals(Object filter)
    {
        // Equality depends on the suffix alone; the description and the directory flag are
        // ignored.
        return ((filter instanceof SuffixFileFilter) &&
        (filter != null) &&
                (suffix.equals(((SuffixFileFilter) filter).suffix)));
    }

    /** Gets a textual representation of the filter. */
    public String toString()
    {
        return new StringBuffer().append("SuffixFileFilter: ").append(suffix).toString();
    }

    private static final long decryptKey = ConstantTable2.merge(741171969785044828L, 948587226884577944L, null)
            .advance(12499042085106L);
}
