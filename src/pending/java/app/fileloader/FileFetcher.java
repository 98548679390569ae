/*
 * Subclass of g_2 over File that passes its model straight to super.
 */
package app.fileloader;

import java.io.File;

import z9.g_2;

public final class FileFetcher extends g_2<File>
{
    public FileFetcher(Object model)
    {
        super(model);
    }
}
