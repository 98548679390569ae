/*
 * Trims a brand's locally stored shared files on the calling thread. Images, voice files and
 * documents are each passed to the file sharing manager with their own limit from the global
 * Account2 session. The elapsed time is then logged and success reported.
 */
package app.agent;

import java.util.Arrays;

import app.common.FlowType;
import app.common.Log2;
import app.conversation2.AmsTimings;
import app.messaging.callbacks.Account2;
import app.messaging.callbacks.SdkInstanceHolder;
import app.upload.FileExtensions;
import metrics.MetricsFormatter;

public final class RemoveOlderImagesTask extends BaseTask {

    /**
     * Must be set before execute; unlike the other tasks here, this one does not read the brand
     * from parameter.
     */
    public String brandId;

    @Override
    public String getName() {
        return "RemoveOlderImagesTask";
    }

    @Override
    public void execute() {
        AmsTimings.removeOlderImagesStartTime = System.currentTimeMillis();
        Account2 session = SdkInstanceHolder.getInstance().state;
        String brandId = this.brandId;
        Log2.debug("Messaging", "removeMultipleOlderFiles without service");
        session.fileSharingManager.removeOlderFiles(brandId, session.imagesLimit, Arrays.asList(FileExtensions.IMAGES));
        session.fileSharingManager.removeOlderFiles(brandId, session.voiceFilesLimit, Arrays.asList(FileExtensions.VOICE));
        session.fileSharingManager.removeOlderFiles(brandId, session.documentsLimit, Arrays.asList(FileExtensions.DOCUMENTS));
        // The end stamp covers all three passes, not only the image pass that the timing names
        // suggest.
        AmsTimings.removeOlderImagesEndTime = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder("RemoveOlderImagesTask: task time = ");
        String taskTime = MetricsFormatter.formatDuration(AmsTimings.removeOlderImagesEndTime - AmsTimings.removeOlderImagesStartTime, " millis", builder);
        Log2.flow("AmsConnectionAnalytics", FlowType.LOGIN, taskTime);
        this.listener.onSuccess();
    }
}
