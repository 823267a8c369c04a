/*
 * Exposes a view's horizontal scale as an animatable float property, casting the target to View
 * and going through AnimatorProxy.wrap on every read and write.
 */
package animation;

import android.view.View;

import com.nineoldandroids.view.animation.AnimatorProxy;

import com.framework.library.animation.util.FloatProperty;

final class ScaleXProperty extends FloatProperty{
    ScaleXProperty( String name) {
		super(name);
	}

	@Override
    public void setValue(Object view, float value) {
		 // Non-View targets throw ClassCastException.
		 setScaleX((View)view, value);
    }

    @Override
    public Object get(Object view) {
         return getScaleX((View)view);
    }

	public void setScaleX(View view,float value){
		AnimatorProxy.wrap(view).setScaleX(value);
	}
	public Float getScaleX(View view){
		return AnimatorProxy.wrap(view).getScaleX();
	}
}
