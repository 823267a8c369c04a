package animation;

import android.view.View;

import com.nineoldandroids.view.animation.AnimatorProxy;

import com.framework.library.animation.util.FloatProperty;

final class RotationYProperty extends FloatProperty{
    RotationYProperty(String name) {
		super(name);
	}

	@Override
    public void setValue(Object view, float value) {
		// The animated target must be a View; any other object throws ClassCastException.
		setRotationY2((View)view, value);
    }

    @Override
    public Object get(Object view) {
         return getRotationY2((View)view);
    }

	public void setRotationY2(View view,float value){
		AnimatorProxy.wrap(view).setRotationY(value);
	}
	/**
	 * Boxes the rotation so get can return it as an Object.
	 */
	public Float getRotationY2(View view){
		return AnimatorProxy.wrap(view).getRotationY();
	}
}
