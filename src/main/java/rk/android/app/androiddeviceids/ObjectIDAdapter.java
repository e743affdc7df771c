package rk.android.app.androiddeviceids;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

// This bridges between the ObjectID data and the RecyclerView.
public class ObjectIDAdapter extends RecyclerView.Adapter<ObjectIDAdapter.MyViewHolder> {
    private ArrayList<ObjectID> objectIDS;
    private CustomItemClickListener listener;
    private Context context;

    // This is an interface used to override the onItemClick function.
    public interface CustomItemClickListener {
        void onItemClick(View v, int position);
    }

    // This is a constructor
    // If you click on an item, it runs a specific task.
    ObjectIDAdapter(Context context, ArrayList<ObjectID> objectIDList, CustomItemClickListener listener) {
        // The caller's list is held, not copied. The view shows changes to it only after a notify
        // call.
        objectIDS = objectIDList;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    // This creates a ViewHolder for each object inside the recycler view.
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = inflater.inflate(R.layout.object_id, parent, false);
        Context context = parent.getContext();

        final MyViewHolder viewHolder = new MyViewHolder(view, context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when clicked rather than captured here, because one holder
                // is reused for different rows.
                listener.onItemClick(v, viewHolder.getPosition());
            }
        });
        return viewHolder;
    }

    // This is used to alter the viewHolder object to seet all fields to correct values
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ObjectID objectID = objectIDS.get(position);

        holder.objectImage.setImageResource(objectID.getImageID());
        holder.objectName.setText(objectID.getNameID());
        holder.objectInfo.setText(objectID.getInfoID());

        // Both branches set visibility because holders are recycled. Without the else branch, a
        // copy button hidden for one row would stay hidden for the next.
        if (objectID.getInfoType() == AppConstants.ID_ERROR) {     // No identifable number found.
            holder.copyImage.setVisibility(View.GONE);
        } else {
            holder.copyImage.setVisibility(View.VISIBLE);
        }

        // If the copy button is clicked, copy information the clip board
        holder.copyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the context given to the constructor, not the row view's context.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is the item name, and the copied text is the identifier.
                ClipData clip = ClipData.newPlainText(objectID.getNameID(), objectID.getInfoID());
                // requireNonNull throws NullPointerException if no clipboard service is returned.
                Objects.requireNonNull(clipboard).setPrimaryClip(clip);
                Toast.makeText(context,"\"" + objectID.getInfoID() + "\" copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });


    }

    // The number of objects displayed
    @Override
    public int getItemCount() {
        return objectIDS.size();
    }

    // This will return a specific object
    public ObjectID getItem(int position) {
        return objectIDS.get(position);
    }

    // This class designed to hold all the necessary widgets for a particular element
    static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView objectImage;
        TextView objectName;
        TextView objectInfo;
        ImageView copyImage;
        MyViewHolder(View view, Context context) {
            super(view);

            objectImage = view.findViewById(R.id.object_image);
            objectName = view.findViewById(R.id.object_name);
            objectInfo = view.findViewById(R.id.object_info);
            copyImage = view.findViewById(R.id.image_copy);
        }
    }    // ViewHolder class

}
