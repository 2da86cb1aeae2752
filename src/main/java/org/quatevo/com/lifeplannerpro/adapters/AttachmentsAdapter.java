/*
 * Shows attachments as rows, each with the file name and an icon chosen from the type that
 * FileUtils.determineFileType reports for the file at the attachment's URI. Only the cancel image
 * in each row is wired for clicks. Its tap reports the adapter position and the row's container
 * view to the listener given at construction. The attachment list is kept by reference and is read
 * on every bind.
 */
package org.quatevo.com.lifeplannerpro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.model.events.Attachment;
import org.quatevo.com.lifeplannerpro.utils.FileUtils;

public class AttachmentsAdapter extends RecyclerView.Adapter<AttachmentsAdapter.ViewHolder> {

    /**
     * Read by position in onBindViewHolder and by size in getItemCount; changes made by the caller
     * show only after the adapter is notified.
     */
    private List<Attachment> attachmentList;
    private Context context;
    private OnAttachmentClickedListener attachmentClickedListener;

    public AttachmentsAdapter(List<Attachment> attachmentList, Context context,
                              OnAttachmentClickedListener attachmentClickedListener) {
        this.attachmentClickedListener = attachmentClickedListener;
        this.context = context;
        this.attachmentList = attachmentList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attachment_layout,
                parent, false);
        return new ViewHolder(v, attachmentClickedListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Attachment attachment = attachmentList.get(position);
        holder.fileNameTextView.setText(attachment.getFileName());

        // The stored URI string is treated as a plain file path, and type detection runs on that
        // File.
        File file = new File(attachment.getFileUri());
        String fileType = FileUtils.determineFileType(file);

        // Each of the five type labels maps to one drawable; any other label leaves the image view
        // unchanged, so a recycled holder would keep the icon it showed last.
        switch (fileType) {
            case "audio_file_type":
                holder.thumbnailImageView.setImageResource(R.drawable.ic_action_music_light);
                break;
            case "image_file_type":
                holder.thumbnailImageView.setImageResource(R.drawable.ic_action_image_file_light);
                break;
            case "video_file_type":
                holder.thumbnailImageView.setImageResource(R.drawable.ic_action_video_light);
                break;
            case "unkown_file_type":
                holder.thumbnailImageView.setImageResource(R.drawable.ic_action_file_light);
                break;
            case "document_file_type":
                holder.thumbnailImageView.setImageResource(R.drawable.ic_action_document_file_light);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return attachmentList.size();
    }

    /**
     * Holds one row's views; the row passes its own container to the listener, not the icon that
     * was tapped.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView thumbnailImageView;
        TextView fileNameTextView;
        ImageView closeImageView;
        View parentView;
        OnAttachmentClickedListener attachmentClickedListener;

        public ViewHolder(@NonNull View itemView, OnAttachmentClickedListener attachmentClickedListener) {
            super(itemView);

            thumbnailImageView = itemView.findViewById(R.id.item_attachment_thumbnail_image_view);
            fileNameTextView = itemView.findViewById(R.id.item_attachment_file_name_text_view);
            closeImageView = itemView.findViewById(R.id.item_attachment_cancel_image_view);
            // This container is what the listener receives, so the caller gets the whole row view
            // to work with.
            parentView = itemView.findViewById(R.id.parent_view_attachment_container);

            this.attachmentClickedListener = attachmentClickedListener;
            // Only the cancel icon gets a click listener, so a tap anywhere else on the row does
            // nothing here.
            closeImageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position may be RecyclerView.NO_POSITION (-1) if the row is being removed, and
            // it is passed on unchanged.
            attachmentClickedListener.onAttachmentClicked(getAdapterPosition(), parentView);
        }
    }


    /**
     * Receives the tapped row's adapter position and its container view.
     */
    public interface OnAttachmentClickedListener {
        void onAttachmentClicked(int position, View view);
    }
}
