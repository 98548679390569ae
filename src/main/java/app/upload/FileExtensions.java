/*
 * Fixed lowercase extension lists for images, audio and documents, holding four, three and four
 * entries.
 */
package app.upload;

public final class FileExtensions {
    public static final String[] IMAGE_EXTENSIONS = {"jpg", "jpeg", "png", "gif"};
    public static final String[] AUDIO_EXTENSIONS = {"m4a", "aac", "mp3"};
    public static final String[] DOCUMENT_EXTENSIONS = {"docx", "pdf", "xlsx", "pptx"};
}
