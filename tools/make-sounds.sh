#!/bin/sh
# Makes the placeholder sound files src/main/assets/m0/music/<id>.mp3: one plain sine tone each,
# mono, 16 kHz, 16 kbit/s. Ids below 100 are background music (about 2 s, looped by the players),
# ids from 100 are effects (0.3 s). The effect ids must match com.privozo.util.SoundList.
# Needs Debian's sox and lame (apt-get install -y sox lame). Run from anywhere: sh tools/make-sounds.sh
set -e
cd "$(dirname "$0")/.."
out=src/main/assets/m0/music
mkdir -p "$out"
tmp=$(mktemp --suffix=.wav)
trap 'rm -f "$tmp"' EXIT

# id:frequency in Hz:length in s
SOUNDS="
0:220:2.0
1:330:2.0
2:262:2.0
102:440:0.3
103:494:0.3
104:523:0.3
105:587:0.3
106:622:0.3
107:659:0.3
108:698:0.3
109:740:0.3
110:784:0.3
111:831:0.3
112:880:0.3
113:932:0.3
114:988:0.3
115:196:0.4
116:1047:0.2
117:147:0.4
119:1175:0.3
120:1319:0.4
121:1397:0.3
122:1568:0.4
123:1760:0.2
124:1976:0.4
"

for s in $SOUNDS; do
	id=${s%%:*}
	rest=${s#*:}
	freq=${rest%%:*}
	len=${rest#*:}
	sox -n -r 16000 -c 1 -b 16 "$tmp" synth "$len" sine "$freq" vol 0.5 fade q 0.01 "$len" 0.05
	lame --quiet -m m -b 16 "$tmp" "$out/$id.mp3"
done
ls -l "$out"
