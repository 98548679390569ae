package app.chat.listeners;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.files.LoadStatusHolder.LoadStatus;

import filecontrol.BaseViewHolder;

/**
 * Adds file and QuaraRa click handlers and dialog load status to the base callbacks; both handler
 * setters accept null.
 */
public interface DialogEventListener extends BaseChatListener {
    void setQuaraRaListener(@Nullable final FileLongClickListener quaraRaListener);
    void setFileListener(@Nullable final FileClickListener fileListener);
    @NotNull BaseViewHolder getController();
    void onDialogUpdated(@Nullable String brandId, @Nullable String dialogId,
                         @Nullable LoadStatus loadStatus, @Nullable String errorMessage);
}
