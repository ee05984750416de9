#!/usr/bin/env bash
# Makes the stand-in server's media in files/ (run from this folder): for each effect of
# effects.json, <zip>.zip (folder <zip>/ with frames d1.png..dN.png, sound.mp3 and
# tutorial/json.txt, the layout the unzip, FrameLoader and EffectPaths code reads), a ~1 s preview
# <zip>.mp4 and a thumbnail <zip>.png. Needs ffmpeg, zip and python3.
set -euo pipefail
cd "$(dirname "$0")"
rm -rf files && mkdir files
tmp=$(mktemp -d); trap 'rm -rf "$tmp"' EXIT
python3 - > "$tmp/list" <<'PY'
import json, os
for e in json.load(open('effects.json')):
    print(e['file'], e['total_of_frames'], e['orientation'], e['color'])
PY
q="-nostdin -hide_banner -loglevel error -y"
while read -r name frames orientation color; do
  if [ "$orientation" = 1 ]; then w=114; h=64; pw=284; ph=160; else w=64; h=114; pw=160; ph=284; fi
  d="$tmp/$name"; mkdir -p "$d/tutorial"
  # plain frames: the effect's colour, half transparent, with a box that moves across
  ffmpeg $q -f lavfi -i "color=c=${color}@0.5:s=${w}x${h}:r=$frames,format=rgba" -f lavfi -i "color=c=white:s=12x12" \
    -filter_complex "[0][1]overlay=x='mod(n*8,W)':y=H/3,format=rgba" -frames:v "$frames" "$d/d%d.png"
  ffmpeg $q -f lavfi -i "sine=frequency=440:duration=1.5" -ac 1 -ar 22050 -b:a 32k "$d/sound.mp3"
  echo '{"shake":[{"start":200,"end":600,"strength":1.0}]}' > "$d/tutorial/json.txt"
  (cd "$tmp" && zip -q -r -X "$OLDPWD/files/$name.zip" "$name")
  ffmpeg $q -f lavfi -i "color=c=$color:s=${pw}x${ph}:r=10:d=1" -f lavfi -i "color=c=white:s=24x24" \
    -filter_complex "[0][1]overlay=x='mod(n*16,W)':y=H/3:shortest=1" \
    -c:v libx264 -preset veryslow -crf 40 -pix_fmt yuv420p -movflags +faststart "files/$name.mp4"
  ffmpeg $q -f lavfi -i "color=c=$color:s=${w}x${h}" -frames:v 1 "files/$name.png"
done < "$tmp/list"
du -sh files
