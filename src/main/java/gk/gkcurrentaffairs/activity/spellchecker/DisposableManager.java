package gk.gkcurrentaffairs.activity.spellchecker;

import c.b.b.a_2;
import c.b.b.b_2;

/**
 * Collects subscription handles for one owner, which calls dispose once when torn down, as
 * SpellCheckerActivity does in onDestroy.
 */
public class DisposableManager {
    private a_2 compositeDisposable;

    private DisposableManager() {
        this.compositeDisposable = new a_2();
    }

    public static DisposableManager newInstance() {
        return new DisposableManager();
    }

    public void add(b_2 disposable){
        if(this.compositeDisposable != null){
            this.compositeDisposable.a(disposable);
        }
    }

    public void dispose(){
        if(this.compositeDisposable != null){
            this.compositeDisposable.a();
        }
    }
}
