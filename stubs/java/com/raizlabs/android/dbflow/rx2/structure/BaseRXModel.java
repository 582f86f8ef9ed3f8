package com.raizlabs.android.dbflow.rx2.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.concurrent.Callable;

import io.reactivex.Single;

/**
 * Stand-in for DBFlow 4's rx2 BaseRXModel: a model whose insert runs through its table's
 * ModelAdapter when the returned Single is subscribed.
 */
public class BaseRXModel {

    /**
     * Emits the new row id (-1 when no row was inserted).
     */
    public Single<Long> insert() {
        return Single.fromCallable(new Callable<Long>() {
            @Override
            @SuppressWarnings("unchecked")
            public Long call() {
                ModelAdapter<BaseRXModel> adapter =
                        (ModelAdapter<BaseRXModel>) FlowManager.getModelAdapter(BaseRXModel.this.getClass());
                return adapter.insert(BaseRXModel.this);
            }
        });
    }
}
