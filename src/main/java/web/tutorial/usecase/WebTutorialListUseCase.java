/*
 * Ignores its Unit input apart from a null check and returns the repository's Single for the web
 * tutorial list.
 */
package web.tutorial.usecase;

import kotlin.Unit;

import app.mapping2.ItemFlowMapper;

import io.reactivex.rxjava3.core.Single;

import kotlin.jvm.internal.Intrinsics;

import web.WebTutorialRepository;

public final class WebTutorialListUseCase extends ItemFlowMapper {

    private final WebTutorialRepository repository;

    public WebTutorialListUseCase(WebTutorialRepository webTutorialRepository) {
        Intrinsics.checkNotNullParameter(webTutorialRepository, "webTutorialRepository");
        this.repository = webTutorialRepository;
    }

    @Override
    public Single execute(Object input) {
        // Input must be a Unit; any other type throws ClassCastException before the repository is
        // reached.
        return run((Unit) input);
    }

    public Single run(Unit input) {
        Intrinsics.checkNotNullParameter(input, "input");
        return this.repository.getWebTutorials();
    }
}
