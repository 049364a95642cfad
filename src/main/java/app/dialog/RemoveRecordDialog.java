/*
 * Confirmation dialog for deleting a recording. Confirm deletes the file at filePath, posts
 * RecordEvent(true) on the default EventBus and closes; cancel just closes.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.ralvifen.pet.R;

import java.io.File;

import com.hjq.base.BaseDialog;

import org.greenrobot.eventbus.EventBus;

import app.core.share.event.RecordEvent;

/**
 * 删除录音dialog
 */
public class RemoveRecordDialog {


    public final static class RemoveRecordDialogBuilder extends BaseDialog.Builder<RemoveRecordDialogBuilder> {
        /**
         * Set once in the constructor and read only on confirm.
         */
        public String filePath;

        public RemoveRecordDialogBuilder(Context context,String filePath) {
            super(context);
            this.filePath = filePath;
            setContentView(R.layout.remove_record_dialog);
            setAnimStyle(android.R.style.Animation_Toast);
            setCancelable(true);
            setCanceledOnTouchOutside(false);
            setOnClickListener(R.id.acb_affirm,R.id.acb_cancel);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.acb_affirm:
                    File file = new File(filePath);
                    // The delete() result is not checked, so the event is posted whether or not
                    // the file existed or was removed.
                    file.delete();
                    EventBus.getDefault().post(new RecordEvent(true));
                    dismiss();
                    break;
                case R.id.acb_cancel:
                    dismiss();
                    break;
            }
        }
    }


}
