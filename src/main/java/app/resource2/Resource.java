/*
 * Carries the state of a load: in progress with nothing, finished with data, or finished with an
 * error. The private constructor rejects holding both data and a throwable, so each public
 * constructor fills at most one of them. map keeps the status and the error and transforms only
 * non-null data. Equality and hashing use all three fields.
 */
package app.resource2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class Resource {

    public enum ResourceStatus {
        IN_PROGRESS,
        FINISHED
    }

    @NotNull
    private final ResourceStatus status;

    @Nullable
    private final Object data;

    @Nullable
    private final Throwable throwable;

    private Resource(ResourceStatus resourceStatus, Object obj, Throwable th) {
        this.status = resourceStatus;
        this.data = obj;
        this.throwable = th;
        // Only the case with both data and a throwable throws an IllegalStateException. A finished
        // resource with neither is allowed.
        if (obj == null || th == null) {
            return;
        }
        throw new IllegalStateException("Check failed.".toString());
    }

    public Resource() {
        this(ResourceStatus.IN_PROGRESS, null, null);
    }

    @Nullable
    public final Object getData() {
        return this.data;
    }

    @Nullable
    public final Throwable getThrowable() {
        return this.throwable;
    }

    public final boolean isInProgress() {
        return this.status == ResourceStatus.IN_PROGRESS;
    }

    public final boolean isFinished() {
        return this.status == ResourceStatus.FINISHED;
    }

    public final boolean isSuccess() {
        // A finished resource whose data is null still counts as a success when there is no error.
        return isFinished() && hasNoError();
    }

    public final boolean hasNoError() {
        return this.throwable == null;
    }

    public final boolean isError() {
        return isFinished() && !hasNoError();
    }

    @NotNull
    public final Resource map(@NotNull Function1 mapper) {
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        ResourceStatus resourceStatus = this.status;
        // The mapper runs only on non-null data. Example: finished with data 3 and mapper x -> x *
        // 2 gives finished with 6. An error resource keeps a null data and the same throwable.
        return new Resource(resourceStatus, this.data != null ? mapper.invoke(this.data) : null, this.throwable);
    }

    public Resource(@Nullable Object data) {
        this(ResourceStatus.FINISHED, data, null);
    }

    public Resource(@NotNull Throwable throwable) {
        this(ResourceStatus.FINISHED, null, throwable);
    }

    public int hashCode() {
        // The hash is (statusHash * 31 + dataHash) * 31 + throwableHash, with 0 for a null field.
        int hashCode = ((this.status.hashCode() * 31) + (this.data == null ? 0 : this.data.hashCode())) * 31;
        Throwable th = this.throwable;
        return hashCode + (th != null ? th.hashCode() : 0);
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Resource)) {
            return false;
        }
        Resource resource = (Resource) obj;
        return this.status == resource.status && Intrinsics.areEqual(this.data, resource.data) && Intrinsics.areEqual(this.throwable, resource.throwable);
    }

    @NotNull
    public String toString() {
        ResourceStatus resourceStatus = this.status;
        Object obj = this.data;
        return "StatusResource(status=" + resourceStatus + ", data=" + obj + ", throwable=" + this.throwable + ")";
    }
}
