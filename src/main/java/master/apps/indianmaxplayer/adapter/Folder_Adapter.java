/*
 * Shows each Folder as a row with its name and a video count, and keeps a set of selected row
 * positions that decides each row's background. Callers change the selection through
 * toggleSelection or clearSelections; each call notifies the RecyclerView, which rebinds the
 * affected rows, and onBindViewHolder reads the set to pick the highlight or the white background.
 */
package master.apps.indianmaxplayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import master.apps.indianmaxplayer.R;
import master.apps.indianmaxplayer.model.Folder;

public class Folder_Adapter extends RecyclerView.Adapter<Folder_Adapter.FolderViewHolder> {

    /**
     * Keys are the positions of selected rows. Only true is ever stored, because deselecting
     * deletes the key, so size() is the number of selected rows.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    private List<Folder> folders;
    private Context context;

    /**
     * Stores the given list itself, so removeItem also changes the caller's list.
     */
    public Folder_Adapter(Context context, List<Folder> objects) {
        this.context = context;
        this.folders = objects;
    }


    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onBindViewHolder(FolderViewHolder folderViewHolder, int i) {
        Folder p = folders.get(i);

        folderViewHolder.tvFolderName.setText(p.getName());
        // For example, a folder with 7 videos shows "7 Videos".
        folderViewHolder.tvTotalVideos.setText(p.getTotalVideos() + " Videos");

        // The default false covers rows never selected. The else branch matters because a recycled
        // holder may still carry the highlight of an earlier row.
        if (selectedItems.get(i, false)){
            folderViewHolder.setItemActivated();
        }
        else {
            folderViewHolder.setItemDeactivated();
        }
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.item_folder, viewGroup, false);

        return new FolderViewHolder(itemView);
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder  {

        LinearLayout rlytFolderItemLayout;
        TextView tvFolderName;
        TextView tvTotalVideos;

        FolderViewHolder(View v) {
            super(v);
            rlytFolderItemLayout = v.findViewById(R.id.folder_item_layout);
            tvFolderName = v.findViewById(R.id.tv_folder_name);
            tvTotalVideos = v.findViewById(R.id.tv_total_videos);
        }

        public void setItemActivated(){
            rlytFolderItemLayout.setBackgroundResource(R.drawable.selected_item);
        }

        public void setItemDeactivated(){
            rlytFolderItemLayout.setBackgroundResource(R.color.colorWhite);
        }

    }

    /**
     * position must be a valid index into folders, or List.remove throws.
     */
    public void removeItem(int position) {
        folders.remove(position);
        notifyItemRemoved(position);
    }

    public void toggleSelection(int pos) {
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        }
        else {
            selectedItems.put(pos, true);
        }
        // Rebinds only that row, so onBindViewHolder sets its background again.
        notifyItemChanged(pos);
    }

    public void clearSelections() {
        selectedItems.clear();
        // Rebinds every row, since any of them may have been highlighted.
        notifyDataSetChanged();
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    public List<Integer> getSelectedItems() {
        List<Integer> items =
                new ArrayList<Integer>(selectedItems.size());
        // SparseBooleanArray keeps its keys sorted, so the positions come out in ascending order.
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

}
