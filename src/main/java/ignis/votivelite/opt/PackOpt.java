/*
 * Pack toggle where lite means the pack id is in LiteConfig.packsOff; live packs are also switched
 * off at once through Packs. pending shows a restart notice whenever that set and Flags.packsOff
 * disagree about this pack.
 */
package ignis.votivelite.opt;

import ignis.votivelite.Flags;
import ignis.votivelite.LiteConfig;
import ignis.votivelite.Packs;

/** Тумблер ресурс-пака: выключенные паки хранятся в LiteConfig.packsOff;
 *  live-паки отключаются сразу, остальные — после перезапуска */
public final class PackOpt extends Opt {
    private final String packId;
    private final boolean live;

    public PackOpt(String packId, String label, String desc, int gain, boolean live) {
        super("pack." + packId, Category.PACKS, label, desc, gain);
        this.packId = packId;
        this.live = live;
    }

    @Override public boolean available() { return Packs.exists(packId); }
    @Override public boolean isLite() { return LiteConfig.get().packsOff.contains(packId); }
    @Override public String valueText() { return isLite() ? "ВЫКЛ" : "ВКЛ"; }

    @Override
    public void cycle() { setLite(!isLite()); }

    @Override
    public void setLite(boolean lite) {
        // No-op when the state already matches or Packs.exists reports no such pack.
        if (lite == isLite() || !available()) return;
        LiteConfig cfg = LiteConfig.get();
        if (lite) {
            cfg.packsOff.add(packId);
            // Non-live packs are only recorded, so the change shows as pending.
            if (live) Packs.disableNow(packId);
        } else {
            cfg.packsOff.remove(packId);
            // enableNow is called only if Flags.packsOff lists the pack; otherwise removing the
            // config entry is all that happens.
            if (Flags.packsOff.contains(packId)) Packs.enableNow(packId);
        }
        cfg.save();
    }

    @Override
    public String pending() {
        return isLite() != Flags.packsOff.contains(packId) ? "ПОСЛЕ ПЕРЕЗАПУСКА ИГРЫ" : null;
    }

    public String packId() { return packId; }
    /** Отключается ли пак без перезапуска */
    public boolean live() { return live; }
}
