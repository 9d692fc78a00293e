/*
 * Shows the section activities named in activity_000_classes as grid tiles, each labelled from the
 * manifest and opened through Navigator, so the interstitial helper decides when the activity
 * starts. onCreate needs initViews to run first, because initViews reaches setLayout through
 * inflateContent. Subclasses can change the list by overriding getActivityNames.
 */
package com.mivorio.dev700274.app1034128;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the app's sections as a grid of tiles; a tap opens the section.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The recycler exists only once initViews has set the layout, so findViewById must come
        // after this call.
        initViews();
        RecyclerView recyclerView = findViewById(R.id.recycler);
        // Two is the span count the grid starts from.
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        recyclerView.setAdapter(new SectionAdapter(getActivityNames()));
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * The sections' activity class names, relative to the package.
     */
    protected String[] getActivityNames() {
        return getActivityClasses();
    }

    /**
     * Binds one tile per class name; each name is relative to the package.
     */
    final class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final String[] names;

        SectionAdapter(final String[] names) {
            this.names = names;
        }

        @Override
        public final int getItemCount() {
            return names.length;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // The stock one-line list item is a single TextView, which onBindViewHolder casts
            // itemView to.
            final View tile = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(tile) {
            };
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // For the name Gallery217675 the component is
            // com.mivorio.dev700274.app1034128/com.mivorio.dev700274.app1034128.Gallery217675.
            final ComponentName component = new ComponentName(getPackageName(), getPackageName() + '.' + names[position]);
            final TextView label = (TextView) holder.itemView;
            try {
                // The tile shows the label the manifest gives the section's activity.
                label.setText(getPackageManager().getActivityInfo(component, 0).loadLabel(getPackageManager()));
            } catch (PackageManager.NameNotFoundException e) {
                // A name with no matching activity in the manifest falls back to its raw class
                // name.
                label.setText(names[position]);
            }
            // A new listener is set on each bind, so a recycled tile opens the section it now
            // shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View v) {
                    Navigator.navigate(MivorioRecyclerActivity.this, new Intent().setComponent(component));
                }
            });
        }
    }
}
