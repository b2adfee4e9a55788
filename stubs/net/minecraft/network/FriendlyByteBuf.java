// Stand-in for Minecraft's FriendlyByteBuf: the game's encodings over a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private final ByteBuf buf;

    public FriendlyByteBuf(ByteBuf buf) {
        this.buf = buf;
    }

    public void writeBoolean(boolean value) {
        buf.writeBoolean(value);
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    /** writeVarInt */
    public void m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    /** readVarInt */
    public int m_130242_() {
        int value = 0;
        // Unlike the game's, which throws past five bytes, this keeps reading bytes without limit.
        for (int shift = 0; ; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    /** writeResourceLocation */
    public void m_130085_(ResourceLocation id) {
        byte[] bytes = id.toString().getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        buf.writeBytes(bytes);
    }

    /** readResourceLocation */
    public ResourceLocation m_130281_() {
        int length = m_130242_();
        // An invalid id gives null here, where the game throws.
        return ResourceLocation.m_135820_(buf.readCharSequence(length, StandardCharsets.UTF_8).toString());
    }
}
