/*
 * Runs on the main thread after a fetch and passes the crawler's SourceContent to its
 * PreviewCallback, if one is set.
 */
package app.preview;

import app.common.Log2;
import app.common.Logger;
import app.audio.PreviewCallback;
import app.audio.SourceContent;

public final class PostResultTask implements Runnable {
    public final TextCrawler.CallbackRef callbackHolder;

    public PostResultTask(TextCrawler.CallbackRef callbackRef) {
        this.callbackHolder = callbackRef;
    }


    @Override
    public final void run() {
        Logger logger = Log2.logger;
        String textCrawlerCallback = String.valueOf(this.callbackHolder);
        TextCrawler textCrawler = this.callbackHolder.textCrawler;
        Log2.debug("TextCrawler", "onPostExecute " + textCrawlerCallback + " mSourceContent " + textCrawler.sourceContent);

        PreviewCallback callbackProxy = textCrawler.callback;
        if (callbackProxy != null) {
            SourceContent sourceContent = textCrawler.sourceContent;
            // The flag is true only for a failed fetch whose page text is empty or blank; a
            // successful fetch always passes false.
            callbackProxy.onPreviewLoaded(sourceContent, sourceContent.success ? false : TextCrawler.collapseWhitespace(sourceContent.htmlCode).equals(""));
        }

    }
}
