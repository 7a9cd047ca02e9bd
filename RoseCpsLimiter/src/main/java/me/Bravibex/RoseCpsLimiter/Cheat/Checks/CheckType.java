package me.Bravibex.RoseCpsLimiter.Cheat.Checks;

public enum CheckType {
    REACH("Reach"), CRITICALHIT("CriticalHit"), MULTIAURA("MultiAura"), GLIDE("Glide");

    private final String name;

    CheckType(String name) {
        this.name = name;
    }

    /** The check's name as its config section spells it. */
    public String getName() {
        return name;
    }
}
