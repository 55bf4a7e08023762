/*
 * Factory adapter whose create call forwards a GroupCommandInput to execute, which null-checks the
 * input first.
 */
package app.subscription.groups;

import app.factory.ValueFactory;

import kotlin.jvm.internal.Intrinsics;

public final class ExecuteGroupsCommand extends ValueFactory<ExecuteGroupsCommand.GroupCommandInput, kotlinx.coroutines.flow.Flow> {
    private final SubscriptionGroupUseCase useCase;

    public ExecuteGroupsCommand(SubscriptionGroupUseCase useCase) {
        super();
        Intrinsics.checkNotNullParameter(useCase, "useCase");
        this.useCase = useCase;
    }

    @Override
    public kotlinx.coroutines.flow.Flow create(GroupCommandInput input) {
        return execute(input);
    }

    public kotlinx.coroutines.flow.Flow execute(GroupCommandInput input) {
        Intrinsics.checkNotNullParameter(input, "input");
        throw null;
    }


    /**
     * Abstract and without members, so only subclasses can be passed in.
     */
    public abstract static class GroupCommandInput {

    }


}
