/*
 * Asks the user to name a recording whose file sits at the path given to the builder. Cancel
 * deletes that file. Confirm moves the file into the app's external music folder under the typed
 * name with an .mp3 suffix. It then posts a RecordEvent(true) on the default EventBus so
 * subscribers can react, and closes the dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.ralvifen.pet.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import app.core.share.event.RecordEvent;
import com.hjq.base.BaseDialog;
import com.blankj.utilcode.util.PathUtils;

public class AddRecordNameDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {
        public EditText nameInput;
        public String filePath ;


        public Builder(Context context, String path) {
            super(context);
            this.filePath = path;
            setContentView(R.layout.add_record_name_dialog);
            setAnimStyle(android.R.style.Animation_Toast);
            // The back key closes the dialog but an outside touch does not. Closing with back
            // leaves the file at filePath as it is, since only the two button handlers delete or
            // move it.
            setCancelable(true);
            setCanceledOnTouchOutside(false);
            nameInput = findViewById(R.id.et_record);
            setOnClickListener(R.id.acb_affirm_add, R.id.acb_cancel_add);
        }


        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.acb_cancel_add:
                    File file = new File(filePath);
                    file.delete();
                    dismiss();
                    break;
                case R.id.acb_affirm_add:
                    File recordFile = new File(filePath);
                    // The typed name plus ".mp3" goes into the PathUtils.getExternalAppMusicPath() directory, e.g. "cat"
                    // becomes <dir>/cat.mp3.
                    String path = PathUtils.getExternalAppMusicPath() + File.separator + nameInput.getText() + ".mp3";
                    recordFile.renameTo(new File(path));
                    EventBus.getDefault().post(new RecordEvent(true));
                    dismiss();
                    break;
            }
        }
    }

}
