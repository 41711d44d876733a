#!/usr/bin/env python3
# Stand-in for the app's backend (not the real server): writes the binary files the
# stand-in serves under /www/ -- solid-colour placeholder PNGs and two firmware packages.
# Run from anywhere: python3 stubs/server/make_www.py
import colorsys, io, os, random, struct, zipfile, zlib

WWW = os.path.join(os.path.dirname(os.path.abspath(__file__)), "www")

IMAGES = (["banner%d" % i for i in range(1, 4)] + ["cover%d" % i for i in range(1, 13)]
          + ["activity%d" % i for i in range(1, 5)] + ["head_default"]
          + ["head%d" % i for i in range(1, 9)] + ["lamp1", "lamp2", "lamp3"]
          + ["offering1", "offering2", "offering3", "beads_free", "beads_buy",
             "putizi", "share", "start", "qr"])


def png(rgb, size=64):
    row = b"\x00" + bytes(rgb) * size
    raw = row * size
    def chunk(kind, data):
        return (struct.pack(">I", len(data)) + kind + data
                + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff))
    head = struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", head)
            + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))


def write(rel, data):
    path = os.path.join(WWW, rel)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "wb") as f:
        f.write(data)


for i, name in enumerate(IMAGES):
    # hues spread with the golden ratio so neighbours differ; two brightness levels
    h = (i * 0.618034) % 1.0
    r, g, b = colorsys.hsv_to_rgb(h, 0.55, 0.95 if i % 2 == 0 else 0.7)
    write("img/%s.png" % name, png((int(r * 255), int(g * 255), int(b * 255))))

rnd = random.Random(20240601)
# SUOTA image: ten 240-byte blocks
write("firmware/ww-a3.img", bytes(rnd.randrange(256) for _ in range(2400)))
# Nordic DFU package: manifest + application bin/dat
buf = io.BytesIO()
with zipfile.ZipFile(buf, "w", zipfile.ZIP_DEFLATED) as z:
    for name, data in (("manifest.json", b'{"manifest":{"application":{"bin_file":"app.bin","dat_file":"app.dat"}}}'),
                       ("app.bin", bytes(rnd.randrange(256) for _ in range(4096))),
                       ("app.dat", bytes(rnd.randrange(256) for _ in range(14)))):
        z.writestr(zipfile.ZipInfo(name, (2024, 6, 1, 0, 0, 0)), data)  # fixed date: same bytes each run
write("firmware/ww02-4.zip", buf.getvalue())
print("wrote %d images and 2 firmware files under %s" % (len(IMAGES), WWW))
