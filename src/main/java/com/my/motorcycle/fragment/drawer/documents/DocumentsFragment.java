/*
 * Shows the stored documents in a vertical list, reading them first from the local Realm database
 * and, through the callback handed to the adapter, from the server via DataService. The floating
 * button and a DocumentClickEvent from the event bus both open AddDocumentActivity for a result,
 * with different request codes. An OK result from either request triggers a fresh Realm read. The
 * bus subscription lasts only from onResume to onPause, so item clicks are handled only while the
 * fragment is resumed.
 */
package com.my.motorcycle.fragment.drawer.documents;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.my.motorcycle.R;
import com.my.motorcycle.activity.documents.AddDocumentActivity;
import com.my.motorcycle.adapter.ListAdapter;
import com.my.motorcycle.api.ApiResponseStatus;
import com.my.motorcycle.api.HttpCallback;
import com.my.motorcycle.event.DocumentClickEvent;
import com.my.motorcycle.fragment.base.BaseMainListFragment;
import com.my.motorcycle.helper.EventBusHelper;
import com.my.motorcycle.model.realm.Document;
import com.my.motorcycle.service.DataService;
import com.my.motorcycle.utils.RequestCodeUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.Subscribe;

public class DocumentsFragment extends BaseMainListFragment {

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        // requireNonNull throws at once if the hosting activity has no support action bar, instead
        // of failing later on a null title call.
        Objects.requireNonNull(mainActivity.getSupportActionBar()).setTitle(getTitle());

        // Create LayoutManager and set it to recyclerView
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mainActivity);
        recyclerView.setLayoutManager(layoutManager);

        // getDocuments is given to the adapter as its loading callback, so server fetches start
        // from the adapter; initViews itself only reads local data.
        setAdapter(new ListAdapter(this::getDocuments), true, false);

        bindDataFromRealm();
    }

    private void bindDataFromRealm() {
        // The transaction body runs on a background thread and the success callback later on this
        // thread, so the result crosses between them through this reference.
        AtomicReference<List<Document>> atomicData = new AtomicReference<>();
        // This instance is closed in both the success and the error callback, so either outcome of
        // the transaction releases it.
        Realm defaultRealm = Realm.getDefaultInstance();
        defaultRealm.executeTransactionAsync(realm -> {
            final RealmResults<Document> realmResults = realm.where(Document.class).findAll();
            // copyFromRealm gives detached objects that stay usable after the background Realm
            // closes; an empty result is stored as null rather than copied.
            final List<Document> documents = realmResults == null || realmResults.isEmpty() ? null : realm.copyFromRealm(realmResults);
            atomicData.set(documents);
        }, () -> {
            defaultRealm.close();
            // Null means no stored documents, so the list is set to empty instead of keeping rows
            // from an earlier load.
            if (atomicData.get() == null) {
                adapter.setItems(new ArrayList<>());
            } else {
                // A new ArrayList is passed, so the adapter does not share the list held in
                // atomicData.
                adapter.setItems(new ArrayList<>(atomicData.get()));
            }
        }, error -> {
            defaultRealm.close();
            // A database failure only shows a toast; the adapter is not touched, so the list keeps
            // whatever it showed before.
            Toast.makeText(mainActivity, mainActivity.getString(DataService.getResponseFromApiError(ApiResponseStatus.DATABASE_ERROR)), Toast.LENGTH_LONG).show();
        });
    }

    private void getDocuments() {
        // Both callbacks turn the indicator off again, so a failed request does not leave it
        // spinning.
        mainActivity.showProgress(true);

        DataService.requestDocuments(mainActivity, new HttpCallback<List<Document>>() {
            @Override
            public void onSuccess(List<Document> response) {
                adapter.setItems(new ArrayList<>(response));
                mainActivity.showProgress(false);
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                // On failure no message is shown here and the adapter keeps its current items.
                mainActivity.showProgress(false);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_documents_my;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.menu_title_documents);
    }

    @OnClick(R.id.fab)
    public void onFabClick() {
        // This request code means a new document. onActivityResult checks for it.
        startAddDocumentActivity(RequestCodeUtils.ADD_DOCUMENT_REQUEST_CODE, false);
    }

    /**
     * hasToShowContextMenu reaches the opened screen as an extra: false from the button, true from
     * an item click.
     */
    private void startAddDocumentActivity(int requestCode, boolean hasToShowContextMenu) {
        final Intent intent = new Intent(mainActivity, AddDocumentActivity.class);
        intent.putExtra(RequestCodeUtils.EXTRA_HAS_TO_SHOW_CONTEXT_MENU, hasToShowContextMenu);
        // Starting for a result routes the outcome back to onActivityResult with this same request
        // code.
        startActivityForResult(intent, requestCode);
    }

    @Subscribe
    public void onDocumentClickEvent(DocumentClickEvent event) {
        // This request code means an existing document was clicked. onActivityResult checks for it
        // as well.
        startAddDocumentActivity(RequestCodeUtils.CHANGE_DOCUMENT_REQUEST_CODE, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the add or the change request reloads from Realm; the returned
        // Intent is never read, and a cancelled screen leaves the list as it is.
        if (((requestCode == RequestCodeUtils.ADD_DOCUMENT_REQUEST_CODE) || (requestCode == RequestCodeUtils.CHANGE_DOCUMENT_REQUEST_CODE)) && (resultCode == Activity.RESULT_OK)) {
            bindDataFromRealm();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // After this, a DocumentClickEvent posted while the fragment is paused no longer reaches
        // onDocumentClickEvent.
        EventBusHelper.unregister(this);
    }
}
