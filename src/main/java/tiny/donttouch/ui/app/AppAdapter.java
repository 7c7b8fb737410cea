/*
 * Lays out a RecyclerView in two sections, protected apps then unprotected apps, each under a
 * header row. Positions come from the list sizes: 0 is the first header, 1 to n are the n
 * protected apps, n+1 is the second header, and the apps follow. getItemViewType and
 * onBindViewHolder map a position to a layout and a list index, while addApp and removeApp move an
 * app between the lists and send matching notifications.
 */
package tiny.donttouch.ui.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import tiny.donttouch.R;
import tiny.donttouch.app.MyAppInformation;

/**
 * Adapter of each apps
 */
public class AppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * SECURITY_ITEM also serves as the number 1 in the row arithmetic: one header row, or the
     * first protected position.
     */
    private static final int HEADER = 0;
    private static final int SECURITY_ITEM = 1;
    private static final int APP_ITEM = 2;
    /**
     * Kept as passed in, so addApp and removeApp change the caller's lists.
     */
    final List<MyAppInformation> apps;
    final List<MyAppInformation> securityApps;
    final PackageManager packageManager;
    final Context context;

    OnItemClickListener onItemClickListener;

    public AppAdapter(Context context, List<MyAppInformation> apps, List<MyAppInformation> securityApps) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        this.apps = apps;
        this.securityApps = securityApps;
    }

    /**
     * With 2 protected apps the headers are positions 0 and 3; a null protected list puts the
     * second header at 1.
     */
    public boolean isHeader(int position) {
        return position == 0 || position == (securityApps == null ? 0 : securityApps.size()) + 1;
    }

    private boolean isSecurityApp(int position) {
        return position > 0 && securityApps != null && position <= securityApps.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? HEADER : isSecurityApp(position) ? SECURITY_ITEM : APP_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (viewType == SECURITY_ITEM) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.security_app_item, parent, false));
        } else if (viewType == APP_ITEM) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item, parent, false));
        } else {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            MyAppInformation appInformation;
            // Subtracting the section start gives the list index: with 2 protected apps, position
            // 5 reads apps index 1.
            if (isSecurityApp(position)) {
                appInformation = securityApps.get(position - fetchSecurityFirstIndex());
                // The listener is read at bind time, so a listener set later reaches only rows
                // bound afterwards.
                if (onItemClickListener != null) {
                    itemViewHolder.itemView.setOnClickListener(view -> onItemClickListener.onSecurityClick(appInformation));
                }
            } else {
                appInformation = apps.get(position - fetchAppFirstIndex());
                if (onItemClickListener != null) {
                    itemViewHolder.itemView.setOnClickListener(view -> onItemClickListener.onAppClick(appInformation));
                }
            }
            itemViewHolder.appImageView.setImageDrawable(appInformation.getDrawable());
            itemViewHolder.appTextView.setText(appInformation.getName());
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerView = (HeaderViewHolder) holder;
            // Position 0 is the only place the first header can be, so it gets the protected
            // title.
            if (position == HEADER) {
                headerView.name.setText(R.string.protected_header);
            } else {
                headerView.name.setText(R.string.unprotected_header);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Each section is its list size plus its header, and a null list still yields a header: 2
        // protected and 3 apps give 3 + 4 = 7 rows.
        if (apps == null && securityApps == null) {
            return 2;
        }
        int sizeForApps = apps == null ? 1 : apps.size() + SECURITY_ITEM;
        int sizeForProtect = securityApps == null ? 1 : securityApps.size() + SECURITY_ITEM;
        return sizeForApps + sizeForProtect;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Both lists must be non-null. The removal is notified first, so the insert position uses the
     * reduced protected count: with 2 protected apps, removing index 1 notifies position 2 and the
     * app lands at 3.
     */
    public void addApp(MyAppInformation appInformation) {
        int protectedIndex = securityApps.indexOf(appInformation);
        if (protectedIndex != -1) {
            securityApps.remove(appInformation);
            notifyItemRemoved(fetchSecurityFirstIndex() + protectedIndex);
        }
        apps.add(0, appInformation);
        notifyItemInserted(fetchAppFirstIndex());
    }

    /**
     * The removal position is taken before securityApps grows, so it uses the old app start: with
     * 1 protected app, app index 0 is notified at 3, and the app is then shown at position 1.
     */
    public void removeApp(MyAppInformation appInformation) {
        int unprotectedIndex = apps.indexOf(appInformation);
        if (unprotectedIndex != -1) {
            apps.remove(appInformation);
            notifyItemRemoved(fetchAppFirstIndex() + unprotectedIndex);
        }
        securityApps.add(0, appInformation);
        notifyItemInserted(fetchSecurityFirstIndex());
    }

    private int fetchSecurityFirstIndex() {
        return SECURITY_ITEM;
    }

    private int fetchAppFirstIndex() {
        // One header, the protected rows, then the second header. With 2 protected apps the first
        // app row is 1 + 2 + 1 = 4. A null list has no protected rows.
        return SECURITY_ITEM + (securityApps == null ? 0 : securityApps.size()) + SECURITY_ITEM;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.app_image_view)
        ImageView appImageView;
        @Bind(R.id.app_text_view)
        TextView appTextView;
        /**
         * Hides the base holder's itemView, so the adapter's itemViewHolder.itemView is the
         * R.id.item_view view that gets the click listener.
         */
        @Bind(R.id.item_view)
        View itemView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.header_text_view)
        TextView name;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onAppClick(MyAppInformation appInformation);

        void onSecurityClick(MyAppInformation appInformation);
    }
}
