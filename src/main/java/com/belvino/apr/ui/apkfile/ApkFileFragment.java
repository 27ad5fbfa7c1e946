/*
 * Lists files found on storage in a RecyclerView, or installed apps in the subclass, and orders
 * them by one of three keys. onViewCreated wires the views and the adapter, then loadItems runs
 * findItems on a background task. Back on the main thread it copies the result into the shared
 * items list, sorts it, hands it to the adapter, and lets StateView switch from loading to empty
 * or content. The sort selector only changes sortIndex and re-sorts that same list in place.
 * Subclasses change what is found, how a row looks and what the size order compares by overriding
 * findItems, createHolder and sizeOf.
 */
package com.belvino.apr.ui.apkfile;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.apr.view.SortTypeView;
import com.belvino.apr.view.StateView;
import com.belvino.batterysp.util.BindableViewHolder;
import com.belvino.batterysp.util.ItemAdapter2;
import com.belvino.batterysp.util.SizeFormatter;
import com.belvino.batterysp.util.VersionedItem;
import com.belvino.batterysp.util.ViewHolderAdapter;
import com.common.ApkScanner;
import com.gd.apr.R;
import com.raldato.common.base.BaseFragment;
import com.util.BaseAsyncTask;
import com.util.OnQueryListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The app manager's second tab: the package files found on storage, sorted by date, size or name.
 */
public class ApkFileFragment extends BaseFragment implements OnQueryListener {
    /**
     * The endings the scanner is set up with; it holds a single entry.
     */
    public static final String[] APK_ENDINGS = {".apk"};

    public RecyclerView recyclerView;
    public StateView stateView;
    public SortTypeView sortTypeView;
    public ItemAdapter2 adapter;
    /**
     * The one list that the adapter is built on and that loading, sorting and subclass edits all
     * change in place; it holds VersionedItem objects, which the comparator and the holders cast
     * to.
     */
    public List<Object> items = new ArrayList<>();
    /**
     * Read by the comparator on every compare: 1 picks size and 2 picks name, and 0 or any other
     * value falls through to the date order.
     */
    public int sortIndex;

    public static Fragment newInstance() {
        return new ApkFileFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Subclasses inflate their own layout, and the ids looked up in onViewCreated must exist
        // in it.
        return inflater.inflate(R.layout.am_fragment_apk_file, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.am_rv_apps);
        stateView = view.findViewById(R.id.stateView);
        sortTypeView = view.findViewById(R.id.am_sort_type_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        // The adapter wraps this same list object, so the clear and refill in loadItems and the
        // in-place sorts are what it shows.
        adapter = new ItemAdapter2(items);
        adapter.setDelegate(new ViewHolderAdapter() {
            @Override
            public int getItemCount(Object item) {
                return 0;
            }

            @Override
            public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Goes through createHolder so that a subclass supplies its own row holder.
                return createHolder(parent);
            }
        });
        recyclerView.setAdapter(adapter);
        sortTypeView.setOnClickSortTypeListener(new SortTypeView.OnSortTypeClickListener() {
            @Override
            public void onSortTypeClick(int selectedIndex) {
                // The index is stored before sorting because the comparator reads the field rather
                // than taking it as an argument.
                sortIndex = selectedIndex;
                sortItems();
                // The whole list is redrawn because a sort can move every row.
                adapter.notifyDataSetChanged();
            }
        });
        // The first load starts only once the views exist, because the task's callbacks touch
        // stateView and adapter.
        loadItems();
    }

    public BindableViewHolder createHolder(ViewGroup parent) {
        return new ApkFileHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.am_item_apk_file, parent, false));
    }

    // runs off the main thread
    public List<VersionedItem> findItems(Context context) {
        // The scanner gets the endings through init before scan runs.
        ApkScanner scanner = new ApkScanner(context);
        scanner.init(context, APK_ENDINGS);
        return scanner.scan();
    }

    // what the size order compares
    public long sizeOf(VersionedItem item) {
        return item.getSize();
    }

    public void loadItems() {
        // The application context is taken on the main thread and handed to the background work,
        // so the scan never uses the fragment itself; getContext() must not be null at this point.
        final Context context = getContext().getApplicationContext();
        new BaseAsyncTask<Void, Void, List<VersionedItem>>() {
            @Override
            public void onPreExecute() {
                stateView.setState(StateView.State.LOADING);
            }

            @Override
            public List<VersionedItem> doInBackground(Void... voids) {
                return findItems(context);
            }

            @Override
            public void onPostExecute(List<VersionedItem> files) {
                // The result arrives on the main thread; if the activity is gone or closing, it is
                // dropped and no view is touched.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The list is cleared and refilled rather than replaced because the adapter and
                // subclasses hold this same object; a reload therefore replaces old entries
                // instead of adding to them.
                items.clear();
                items.addAll(files);
                // Sorted before it reaches the adapter, so the first draw is already in the chosen
                // order.
                sortItems();
                adapter.setItems(items);
                showState();
            }
        }.execute();
    }

    public final void showState() {
        // Called after every change to items, so a list that becomes empty, for example after the
        // last app is removed, shows the empty text.
        stateView.setState(items.isEmpty() ? StateView.State.EMPTY : StateView.State.CONTENT);
    }

    // 0: newest first, 1: largest first, 2: by name
    public final void sortItems() {
        // Collections.sort is stable, so items with equal keys keep their earlier relative order.
        // For example, with sortIndex 1 and sizes 5 and 9, Long.compare(9, 5) returns 1 and the 9
        // comes first.
        Collections.sort(items, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                VersionedItem a = (VersionedItem) o1;
                VersionedItem b = (VersionedItem) o2;
                if (sortIndex == 1) {
                    // Comparing b before a gives descending order; sizeOf lets subclasses decide
                    // what the size is.
                    return Long.compare(sizeOf(b), sizeOf(a));
                }
                if (sortIndex == 2) {
                    // String.valueOf turns a null name into the text "null", so the compare cannot
                    // throw; case is ignored.
                    return String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName()));
                }
                // Index 0 and any unknown index sort by last update, newest first.
                return Long.compare(b.getLastUpdated(), a.getLastUpdated());
            }
        });
    }

    @Override
    public void reload() {
        // Before the view exists, stateView and adapter are null, so a reload at that point is
        // ignored; onViewCreated loads in any case.
        if (isViewCreated()) {
            loadItems();
        }
    }

    @Override
    public void onQueryChanged(String query, boolean firstQuery) {
    }

    @Override
    public void onQuerySubmit(String content) {
    }

    /**
     * Row for one package file: its name, version, formatted size and icon.
     */
    public static class ApkFileHolder extends BindableViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView versionView;
        public TextView sizeView;

        public ApkFileHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.app_icon);
            nameView = itemView.findViewById(R.id.app_name);
            versionView = itemView.findViewById(R.id.tv_version);
            sizeView = itemView.findViewById(R.id.app_size);
        }

        @Override
        public void bind(Object data, int position, ItemAdapter2 adapter) {
            VersionedItem item = (VersionedItem) data;
            nameView.setText(item.getName());
            versionView.setText(item.getVersion());
            sizeView.setText(SizeFormatter.format(item.getSize()));
            // Items without a bitmap get the platform's default app icon, so a recycled row never
            // keeps the previous row's image.
            if (item.getIcon() != null) {
                iconView.setImageBitmap(item.getIcon());
            } else {
                iconView.setImageResource(android.R.mipmap.sym_def_app_icon);
            }
        }
    }
}
