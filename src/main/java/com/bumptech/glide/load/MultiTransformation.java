/*
 * Applies a non-empty, ordered list of transformations as one, feeding each one's output into the
 * next. getId concatenates the members' ids once and caches the result. transform recycles
 * intermediate results as it goes and never recycles the caller's input.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.Resource;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public class MultiTransformation<T>
  implements Transformation<T>
{
  /**
   * Built lazily on the first getId call and reused afterwards; null means not yet computed.
   */
  private String id;
  private final Collection<? extends Transformation<T>> transformations;
  
  public MultiTransformation(Collection<? extends Transformation<T>> paramCollection)
  {
    // An empty chain is rejected here, so getId and transform always have at least one member to
    // run.
    if (paramCollection.size() < 1) {
      throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
    }
    this.transformations = paramCollection;
  }
  
  @SafeVarargs
  public MultiTransformation(Transformation<T>... paramVarArgs)
  {
    if (paramVarArgs.length < 1) {
      throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
    }
    this.transformations = Arrays.asList(paramVarArgs);
  }
  
  @Override
  public String getId()
  {
    // Ids are joined in iteration order with no separator; for example, members with ids "a" and
    // "bc" give "abc".
    if (this.id == null)
    {
      StringBuilder localStringBuilder = new StringBuilder();
      Iterator localIterator = this.transformations.iterator();
      while (localIterator.hasNext()) {
        localStringBuilder.append(((Transformation)localIterator.next()).getId());
      }
      this.id = localStringBuilder.toString();
    }
    return this.id;
  }
  
  @Override
  public Resource<T> transform(Resource<T> paramResource, int paramInt1, int paramInt2)
  {
    Resource<T> localResource = null;
    Iterator<? extends Transformation<T>> localIterator = this.transformations.iterator();
    Resource localResource1 = paramResource;
    while (localIterator.hasNext())
    {
      localResource1 = ((Transformation)localIterator.next()).transform(localResource1, paramInt1, paramInt2);
      // The previous step's output is recycled only if it is neither the caller's input nor the
      // new output. With steps A then B: if A returns r1 and B returns a new r2, r1 is recycled.
      // If B returns r1 unchanged, nothing is recycled.
      if ((localResource != null) && (!localResource.equals(paramResource)) && (!localResource.equals(localResource1))) {
        localResource.recycle();
      }
      localResource = localResource1;
    }
    // Only the last step's output is returned, and it is never recycled here.
    return localResource1;
  }
}
