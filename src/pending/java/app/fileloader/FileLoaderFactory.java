/*
 * Implements j_2 by wrapping any model in a FileFetcher.
 */
package app.fileloader;

import java.io.File;
import java.io.IOException;

import r9.h_2;
import r9.j_2;

import app.engine.x_2;

/**
 * Factory that creates {@link FileFetcher}
 */
public final class FileLoaderFactory implements j_2
{
    @Override
    public final x_2 a(Object model, int width, int height, h_2 options) throws IOException 
    {
        // Throws ClassCastException for a non-File model; width, height and options are unused.
        return new FileFetcher((File) model);
    }
    
    @Override
    public final boolean b(Object model, h_2 options) throws IOException
    {
        // Every model and options pair is accepted.
        return true;
    }
}
