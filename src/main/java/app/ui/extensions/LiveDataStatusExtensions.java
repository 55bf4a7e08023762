/*
 * Derives new LiveData from LiveData of Resource. The results can be a combined loading flag over
 * three sources, the bare data, a pass-through that runs a callback on success, or a copy whose
 * data is transformed. Each one is built on Transformations.map or combineLatest3, so its function
 * runs on each value the source emits while the result is observed.
 */
package app.ui.extensions;

import androidx.lifecycle.LiveData;

import app.extensions.LiveDataExtensionsKt;
import androidx.lifecycle.Transformations;
import app.resource2.Resource;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class LiveDataStatusExtensions {

  public static final LiveData mergeAnyLoading(LiveData $this$mergeAnyLoading, LiveData firstLiveData, LiveData secondLiveData) {
    Intrinsics.checkNotNullParameter(
      $this$mergeAnyLoading,
      "<this>"
    );
    Intrinsics.checkNotNullParameter(
      firstLiveData,
      "firstLiveData"
    );
    Intrinsics.checkNotNullParameter(
      secondLiveData,
      "secondLiveData"
    );

    // AnyLoadingPredicate counts a null Resource as not loading, so the flag is true only while
    // some source holds an in-progress Resource.
    return LiveDataExtensionsKt.combineLatest3(
      $this$mergeAnyLoading,
      firstLiveData,
      secondLiveData,
      AnyLoadingPredicate.INSTANCE
    );
  }

  public static final LiveData getResourceData(LiveData $this$resourceData) {
    Intrinsics.checkNotNullParameter(
      $this$resourceData,
      "<this>"
    );

    // A null Resource fails the parameter check in ResourceDataExtractor.
    return Transformations.map(
      $this$resourceData,
      ResourceDataExtractor.INSTANCE
    );
  }

  public static final LiveData onSuccess(LiveData $this$onSuccess, final Function0 onSuccess) {
    Intrinsics.checkNotNullParameter(
      $this$onSuccess,
      "<this>"
    );
    Intrinsics.checkNotNullParameter(
      onSuccess,
      "onSuccess"
    );

    class OnSuccessMapper extends Lambda implements Function1 {

      OnSuccessMapper() {
        super(1);
      }

      public final Resource mapResource(Resource statusResource) {
        Intrinsics.checkNotNullParameter(
          statusResource,
          "statusResource"
        );

        // The callback runs inside the map function, so it fires once for each success value
        // emitted while the result is observed.
        if (statusResource.isSuccess()) {
          onSuccess.invoke();
        }

        // The Resource is returned unchanged, so observers still see every status.
        return statusResource;
      }

      @Override
      public Object invoke(Object value) {
        return mapResource((Resource) value);
      }
    }

    return Transformations.map(
      $this$onSuccess,
      new OnSuccessMapper()
    );
  }

  public static final LiveData mapData(LiveData $this$mapData, final Function1 mapper) {
    Intrinsics.checkNotNullParameter(
      $this$mapData,
      "<this>"
    );
    Intrinsics.checkNotNullParameter(
      mapper,
      "mapper"
    );

    class ResourceMapper extends Lambda implements Function1 {

      ResourceMapper() {
        super(1);
      }

      public final Resource mapResource(Resource statusResource) {
        Intrinsics.checkNotNullParameter(
          statusResource,
          "statusResource"
        );
        // Resource.map applies the caller's mapper to the data.
        return statusResource.map(mapper);
      }

      @Override
      public Object invoke(Object value) {
        return mapResource((Resource) value);
      }
    }

    return Transformations.map(
      $this$mapData,
      new ResourceMapper()
    );
  }
}
