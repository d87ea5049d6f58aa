/*
 * Collects RxJava subscriptions in one CompositeDisposable so their owner can cancel all of them
 * with a single dispose call. Instances come only from newInstance; after dispose, the composite
 * disposes any further disposable passed to add.
 */
package gk.gkcurrentaffairs.activity.spellchecker;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DisposableManager {
    private CompositeDisposable compositeDisposable;

    private DisposableManager() {
        this.compositeDisposable = new CompositeDisposable();
    }

    public static DisposableManager newInstance() {
        return new DisposableManager();
    }

    public void add(Disposable disposable){
        if(this.compositeDisposable != null){
            this.compositeDisposable.add(disposable);
        }
    }

    public void dispose(){
        if(this.compositeDisposable != null){
            this.compositeDisposable.dispose();
        }
    }
}
