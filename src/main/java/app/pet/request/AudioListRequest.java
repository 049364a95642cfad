package app.pet.request;

/**
 * Setters return this for chaining; classificationType and petType stay 0 unless set.
 */
public class AudioListRequest implements k.p.c.i.c {

    public int classificationType;
    public int petType;

    public AudioListRequest setClassificationType(int classificationType) {
        this.classificationType = classificationType;
        return this;
    }

    public AudioListRequest setPetType(int petType) {
        this.petType = petType;
        return this;
    }

    @Override
    public String a() {
        return "open/app/v1/pet/audio/list";
    }
}
