#!/usr/bin/env python3
"""Makes the placeholder art of src/main/assets once (its output is committed): one plain shape per
region for every atlas the game loads, the label font and silent sounds. Region names come from the
code: the tables of SpriteNames, the region fields of GameResources, the names FpsResources finds.
Needs PIL, the gdx 1.12.1 jar in ~/.m2 (its lsans-15 font) and oggenc. Run from the repository root."""
import colorsys, glob, hashlib, os, re, shutil, subprocess, tempfile, wave, zipfile
from PIL import Image, ImageDraw

SRC = 'src/main/java/com/zenvonia/clashofclans/'
OUT = 'src/main/assets/'
read = lambda p: open(SRC + p).read()

# ---- region names, by pack
sprite_names = read('assets/SpriteNames.java')
tables = {m.group(1): re.findall(r'"(\w+)"', m.group(2)) for m in re.finditer(r'(\w+) = new String\[\]\{(.*?)\};', sprite_names, re.S)}
res = read('assets/GameResources.java')
fields = [n for d in re.findall(r'public (?:static )?k ([^;]+);', res) for n in re.split(r',\s*', d)]
fields += [f'{m[0]}{i}' for m in re.findall(r'frames\("(\w+)", (\d+)\)', res) for i in range(1, int(m[1]) + 1)]
fps = read('troopart/FpsResources.java')
fps_found = lambda atlas: re.findall(r'findRegion\(' + atlas + r', "(\w+)"\)', fps)
fps_tables = lambda atlas: [n for t in re.findall(r'loadRegions\(' + atlas + r',\s*SpriteNames\.(\w+)', fps) for n in tables[t]]

packs = {'loadingPack': ['loadingProgress', 'loadingCropTop', 'loadingCropBottom', 'loadingProgressBackground', 'font'],
         'fpsUI': fps_found('fpsUI') + fps_tables('fpsUI'), 'fpsParticlePack': fps_found('fpsParticlePack') + fps_tables('fpsParticlePack')}
for pack in ('fpsBarbarianPack', 'fpsWallBreakerPack', 'fpsPekkaPack', 'fpsGiantPack'):
    packs[pack] = fps_tables(pack)
for m in re.findall(r'"(fps\w+MapName\d)"', fps):
    packs[m] = ['map1', 'map2']
KINDS = [  # first match decides; the village packs by what the picture is
    ('roleSkyTotalPack', r'^(balloon|dragon|healer)'),
    ('roleGroundTotalPack', r'^(archer|barbarian|giant|goblin|pekka|wallBreaker|wizard|witch|worker|villager|arrow)Lv|Animation\d|^(witch|archer)(Behind|Side|Front)|^arrow|^witchAttack|HeroArrow'),
    ('lawnPack', r'^lawn'),
    ('skyPack', r'Explosion|Explosio\d|Smog|Sky|smoke|cannonball|Flash|Sprite$|spark|strike|bolt|Impact|lightning'),
    ('maps', r'^(battleBackground|menuBackground|largeBackdrop|smallBackdrop|backdrop|background)'),
    ('buildingAndRole', r'Level|^(goblinHut|barrack\d|barracks|laboratory|cannon|mortar|airDefense|archerTower|hiddenTesla|tesla|wizardTower|armyCamp|goldStorage|elixirStorage|clanCastle|goldMine|elixirCollector|wall|gear|chimney|powerBall|coin\d|collect|giantBomb|thorn|bombTrap|airBomb|builder|brasier\d|decoration|obstacle|troop(Shadow|Health|Death|Atlas))|Region$|Frames\d*$|Effect$'),
    ('shopPack', r'^(gem|coin|wine|thield|ribbon|letter|brasier|cornflower|sunflower|shop|item|panelRare|panelDefault|panelLocked)'),
    ('achievePack', r'(achieve|medal|trophy|star|Star|Place|Rank|rank|level(Badge|Icon))'),
    ('newbiePack', r'(newbie|day|pvp|mascot|gift|timer|heroMale|heroFemale|gemPurchase|townHallUpgrade|heroUpgrade|progressHeader|dayup)'),
    ('taskPack', r'(pointer|speech|Speech|hint|Hint|mask|dialogBox|overlayImage|dialogImage|battleButton|arrow)'),
    ('trainRolePack', r'^(uiAttackEnd|barrack|troop|train|unlock|publisherHero|clanIcon|villager$|builder$)|(Portrait|portrait)'),
    ('dialogPack', r'([dD]ialog|[pP]anel|[pP]opup|[wW]indow|[bB]ackground|[pP]atch)'),
    ('uiPack', r'')]
names = [n for t in tables.values() for n in t] + fields
village = {}
for n in dict.fromkeys(names):
    if n not in packs['loadingPack']:
        village.setdefault(next(p for p, rx in KINDS if re.search(rx, n)), []).append(n)
maps = village.pop('maps')
for q in range(3):
    packs['highMap%d' % (q + 1)] = maps[q::3]
packs['lowMap'] = maps
building = village.pop('buildingAndRole')
for q in range(3):
    packs['buildingAndRole%d' % (q + 1)] = building[q::3]
packs['buildingAndRoleLow'] = building
packs['roleGroundLowTotalPack'] = village['roleGroundTotalPack']
packs.update(village)

# ---- how each region looks
WORDS = dict(okIcon='OK', okIconDisabled='OK', cancelIcon='X', cancelActionIcon='X', closeIcon='X', closeButtonIcon='X', closeIconTexture='X',
             closeIconRegion='X', closeCrossIcon='X', trainingCloseIcon='X', smallCloseIconTexture='X', closeButtonBase='X', backIcon='<',
             backButtonIcon='<', backButtonRegion='<', attackIcon='Attack', shopIcon='Shop', settingsIcon='Set', battleLogIcon='Log',
             achievementsIcon='Goals', chatIcon='Chat', clanIcon='Clan', trainIcon='Train', sellIcon='Sell', rotateIcon='Turn',
             upgradeIcon='Up', infoIcon='i', researchIcon='Lab', finishIcon='Done', removeIcon='Del', returnHome='Home', skipButton='Skip',
             missionCompleted='Win', missionFailed='Lose', rateIcon='Rate', rateLaterIcon='Later', quitIcon='Quit', moreGameIcon='More',
             headShot='HEAD', miss='MISS', combo='COMBO', a='A', b='B', c='C', d='D', s='S', **{'switch': 'SW'})
WORDS.update({'letter' + ch: ch for ch in 'ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789'}, letterAt='@', **{'n%d' % i: str(i) for i in range(10)})
HUES = [('gold|coin|Coin', 0.13), ('elixir|Elixir|wine|water', 0.8), ('darkElixir|DarkElixir', 0.75), ('gem|Gem', 0.38), ('close|Close|cancel|Cancel|red|Red|defeat|Defeat|lose|blood|Blood', 0.0),
        ('ok|Ok|victory|Victory|green|Green|heal|Heal', 0.33), ('select|Select', 0.5), ('lightning|Lightning|tesla|Tesla', 0.58), ('fence|scaffold|rubble|Destroyed|stump|box|bucket', 0.08)]

def look(name):
    """(size, shape, rgba) of a region: the name's kind decides size and shape, its words the colour."""
    thing = re.sub(r'(Gray|Disabled|Locked|Inactive|Pressed|Down|Active|Selected|Alt|\d+)+$', '', name)
    hue = next((h for rx, h in HUES if re.search(rx, name)), int(hashlib.md5(thing.encode()).hexdigest()[:4], 16) / 65536)
    sat, val, alpha = 0.65, 0.85, 255
    if re.search(r'Gray|Disabled|Locked|Inactive|gray', name): sat, val = 0.0, 0.55
    elif re.search(r'Pressed|Down', name): val = 0.6
    if re.search(r'[bB]ackground|[pP]anel|[dD]ialog|[pP]atch|Backdrop|backdrop|[wW]indow|[fF]rame$|Frame[A-Z]|Slot|slot|Row|row', name) and name not in WORDS:
        size, shape, sat, val = (64, 64), 'rect', 0.25, 0.3
    elif re.search(r'[sS]hadow', name): size, shape, sat, val, alpha = (48, 24), 'ellipse', 0, 0, 100
    elif re.search(r'[gG]low|[hH]alo|[lL]ight|[fF]lash|[sS]hine|[sS]park', name): size, shape, sat, val, alpha = (24, 24), 'ellipse', 0.4, 1, 160
    elif re.search(r'[bB]ar|[pP]rogress|[fF]ill|[sS]lider|[lL]ine$', name): size, shape = (64, 12), 'rect'
    elif re.search(r'[mM]ap\d|^background', name): size, shape, sat, val = (128, 128), 'rect', 0.4, 0.5
    elif re.search(r'Lv\d|Animation|Behind|Side|Front|Walk|Attack|Die|Stand|Dead', name): size, shape = (24, 32), 'ellipse'
    elif re.search(r'Level|barrack|[bB]ase|[bB]uilding|Hut|[wW]all', name): size, shape = (48, 40), 'rect'
    else: size, shape = (24, 24), 'round' if re.search(r'[bB]utton|[iI]con', name) else 'ellipse'
    digits = re.search(r'(\d+)$', name)
    val = min(1.0, val + (int(digits.group(1)) % 4) * 0.05) if digits else val   # frames of one animation differ a little
    word = WORDS.get(name)
    if word: size, shape = (max(24, 9 * len(word) + 10), 24), 'round'
    return size, shape, tuple(int(c * 255) for c in colorsys.hsv_to_rgb(hue, sat, val)) + (alpha,), word

# ---- the label font: a copy of the gdx jar's bitmap font
jar = glob.glob(os.path.expanduser('~/.m2/repository/com/badlogicgames/gdx/gdx/1.12.1/gdx-1.12.1.jar'))[0]
with zipfile.ZipFile(jar) as z:
    fnt = z.read('com/badlogic/gdx/utils/lsans-15.fnt').decode().replace('lsans-15.png', 'fpsFont.png')
    open(OUT + 'fpsFont.fnt', 'w').write(fnt)
    open(OUT + 'fpsFont.png', 'wb').write(z.read('com/badlogic/gdx/utils/lsans-15.png'))
font_page = Image.open(OUT + 'fpsFont.png').convert('RGBA')
glyphs = {int(m[0]): tuple(map(int, m[1:])) for m in re.findall(r'char id=(\d+)\s+x=(\d+)\s+y=(\d+)\s+width=(\d+)\s+height=(\d+)\s+xoffset=(-?\d+)\s+yoffset=(-?\d+)\s+xadvance=(\d+)', fnt)}

def draw_word(image, box, word):
    """Writes the word in the label font, white, centred in box."""
    width = sum(glyphs[ord(ch)][6] for ch in word)
    x, y = box[0] + (box[2] - box[0] - width) // 2, box[1] + (box[3] - box[1] - 18) // 2
    for ch in word:
        gx, gy, w, h, ox, oy, adv = glyphs[ord(ch)]
        if w and h:
            glyph = font_page.crop((gx, gy, gx + w, gy + h))
            image.alpha_composite(glyph, (x + ox, y + oy))
        x += adv

# ---- pages and .atlas files
PAGE = 512
for f in set(glob.glob(OUT + '*.png') + glob.glob(OUT + '*Pack') + glob.glob(OUT + '*Map*') + glob.glob(OUT + 'buildingAndRole*') + glob.glob(OUT + 'fpsUI')):
    if not f.endswith('fpsFont.png'): os.remove(f)
for pack, regions in sorted(packs.items()):
    regions = list(dict.fromkeys(regions))
    atlas, pages, x, y, row = [], [], 0, 0, 0
    for n in regions:
        (w, h), shape, rgba, word = ((font_page.width, font_page.height), 'font', None, None) if n in ('font', 'fpsFont') else look(n)
        if x + w > PAGE: x, y, row = 0, y + row + 2, 0
        if not pages or y + h > PAGE:
            pages.append((Image.new('RGBA', (PAGE, PAGE)), [])); x, y, row = 0, 0, 0
        image, entries = pages[-1]
        box = (x, y, x + w - 1, y + h - 1)
        draw = ImageDraw.Draw(image)
        if shape == 'font': image.paste(font_page, (x, y))
        elif shape == 'rect': draw.rectangle(box, fill=rgba)
        elif shape == 'round': draw.rounded_rectangle(box, radius=min(w, h) // 4, fill=rgba)
        else: draw.ellipse(box, fill=rgba)
        if word: draw_word(image, box, word)
        entries.append(f'{n}\n  rotate: false\n  xy: {x}, {y}\n  size: {w}, {h}\n  orig: {w}, {h}\n  offset: 0, 0\n  index: -1\n')
        x, row = x + w + 2, max(row, h)
    for p, (image, entries) in enumerate(pages):
        used = image.getbbox() or (0, 0, 1, 1)
        height = 1 << (used[3] - 1).bit_length()
        file = f"{pack}{'_%d' % (p + 1) if p else ''}.png"
        image.crop((0, 0, PAGE, height)).save(OUT + file, optimize=True)
        atlas.append(f'\n{file}\nsize: {PAGE},{height}\nformat: RGBA8888\nfilter: Linear,Linear\nrepeat: none\n' + ''.join(entries))
    open(OUT + pack, 'w').write(''.join(atlas))

# ---- silent sounds and music, as short as a valid Ogg Vorbis file gets
os.makedirs(OUT + 'sound', exist_ok=True)
with tempfile.TemporaryDirectory() as tmp:
    wav, ogg = os.path.join(tmp, 'silence.wav'), os.path.join(tmp, 'silence.ogg')
    with wave.open(wav, 'wb') as w:
        w.setnchannels(1); w.setsampwidth(2); w.setframerate(8000); w.writeframes(b'\0\0' * 80)
    subprocess.run(['oggenc', '-Q', '-q', '-1', '-s', '1', '-o', ogg, wav], check=True)
    for name in sorted(set(re.findall(r'"(sound/\w+\.ogg)"', read('screen/LoadingScreen.java')))):
        shutil.copy(ogg, OUT + name)
print(len(packs), 'atlases')
