package unionad;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Gives the "info" of a Pangle onEcpm event, shaped like the GDT one. Without an ecpm info the
 * map keeps its keys, with null values.
 */
public final class EcpmFormatter {
  @NotNull
  public static final EcpmFormatter INSTANCE = new EcpmFormatter();

  @NotNull
  public final Map<String, String> format(@Nullable MediationAdEcpmInfo info) {
    return MapsKt.mapOf(TuplesKt.to("provider", "pangolin"),
        TuplesKt.to("ecpm", info != null ? info.getEcpm() : null),
        TuplesKt.to("ecpmLevel", info != null ? info.getLevelTag() : null));
  }
}
