/*
 * Wraps one repository write. isBanned forwards the given key to saveBan with 0L and false as the
 * other two arguments and returns that Completable unchanged; execute casts its input to String
 * first.
 */
package app.apikey;

import apikey.CalveRexRepository;
import app.mapping2.ItemMapper;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.core.Completable;

public final class CalveRexCheck extends ItemMapper {
    private final CalveRexRepository banRepository;

    public CalveRexCheck(CalveRexRepository calveRexRepository) {
        Intrinsics.checkNotNullParameter(calveRexRepository, "calveRexRepository");
        banRepository = calveRexRepository;
    }

    @Override
    public Completable execute(Object obj) {
        return isBanned((String) obj);
    }

    public Completable isBanned(String str) {
        Intrinsics.checkNotNullParameter(str, "input");
        return banRepository.saveBan(str, 0L, false);
    }
}
