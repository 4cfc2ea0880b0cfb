/*
 * Binds Staff records to RecyclerView rows of the staff_detail layout, one row per list element.
 * onCreateViewHolder inflates a row, and ProductViewHolder looks up its views once.
 * onBindViewHolder then fills those views from the Staff at that position and has Glide load the
 * profile picture from the server's staff image folder.
 */
package my.app.admin.idartdistributor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

class StaffInfoAdapter extends RecyclerView.Adapter<StaffInfoAdapter.ProductViewHolder> {


    private Context mCtx;
    /**
     * Held by reference. getItemCount reads its current size, so later changes show only after the
     * adapter is notified.
     */
    private List<Staff> staffList;

    public StaffInfoAdapter(Context mCtx, List<Staff> staffList) {
        this.mCtx = mCtx;
        this.staffList = staffList;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // Inflated with a null parent, so the row root's layout parameters are not resolved
        // against the RecyclerView.
        View view = inflater.inflate(R.layout.staff_detail, null);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        Staff staff = staffList.get(position);

        // The picture file name is appended to the folder address; for example, "a.jpg" gives
        // ".../images/staffs/a.jpg". Glide loads it asynchronously into the row's ImageView.
        String url = "http://app-server.example/android/idartapptest/images/staffs/" + staff.getProfilePicture();
        Glide.with(mCtx)
                .load(url)
                .into(holder.imageView);

        holder.textViewUserName.setText(staff.getUsername());
        holder.textViewFullName.setText(staff.getFullName());
        holder.textViewCategory.setText(staff.getCategory());
        holder.textViewGrade.setText(staff.getGrade());
        holder.textViewEmail.setText(staff.getEmail());
        holder.textViewPhone.setText(staff.getPhone());
        holder.textViewAddress.setText(staff.getAddress());

        // Shows the job type and branch names rather than their ids.
        holder.textViewJobType.setText(staff.getJobTypeName());
        holder.textViewBranch.setText(staff.getBranchName());
    }

    @Override
    public int getItemCount() {
        return staffList.size();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView textViewId, textViewUserName, textViewFullName, textViewCategory, textViewGrade, textViewEmail, textViewPhone, textViewAddress, textViewJobType, textViewBranch, count;
        ImageView imageView;

        public ProductViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per inflated row, so rebinding a recycled row skips
            // repeated findViewById calls.
            imageView = itemView.findViewById(R.id.imageView);

            textViewUserName = itemView.findViewById(R.id.textViewUserName);
            textViewFullName = itemView.findViewById(R.id.textViewFullName);
            textViewCategory = itemView.findViewById(R.id.textViewCategory);
            textViewGrade = itemView.findViewById(R.id.textViewGrade);
            textViewEmail = itemView.findViewById(R.id.textViewEmail);
            textViewPhone = itemView.findViewById(R.id.textViewPhone);
            textViewAddress = itemView.findViewById(R.id.textViewAddress);
            textViewJobType = itemView.findViewById(R.id.textViewJobType);
            textViewBranch = itemView.findViewById(R.id.textViewBranch);
        }
    }
}
